/*
 * Builds a kanji-writing question from one CSV row: columns 36 to 40 fill kunyomi, onyomi, kakusu,
 * jyukugo and busyu, and columns 2 and 3 decide the furigana span. The answer explanation is also
 * rewritten to show the description with the answer filled into the blank.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyArray

open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    val kunyomi: String = csvArray.getStringOrEmptyArray(36)
    val onyomi: String = csvArray.getStringOrEmptyArray(37)
    /**
     * A missing or non-numeric column gives 0.
     */
    val kakusu: Int = csvArray.getStringOrEmptyArray(38).toIntOrNull() ?: 0
    val jyukugo: String = csvArray.getStringOrEmptyArray(39)
    val busyu: String = csvArray.getStringOrEmptyArray(40)

    // Position of the blank mark in the description
    val anaIchi: Int by lazy { description.indexOf("\u25cf") }

    /**
     * Built once. If the base explanation is non-blank, every blank mark in the description
     * becomes the answer in parentheses, then a newline and the base text follow; otherwise the
     * blank base text is returned as is.
     */
    val myAnswerExplanation: String by lazy {
        if (super.answerExplanation.isNotBlank()) {
            description.replace("\u25cf", "(${answer})", false) + "\n" +super.answerExplanation
        } else {
            super.answerExplanation
        }
    }
    override val answerExplanation: String
        get() = myAnswerExplanation

    val furigana: String
    val furiganaLocation: Int
    val furiganaLength: Int

    init {
        val data = csvArray.getStringOrEmptyArray(2)
        val furiganaString = csvArray.getStringOrEmptyArray(3)
        // A blank column 2 means no furigana: location -1, length 0.
        if(data.isBlank()) {
            furigana = ""
            furiganaLocation = -1
            furiganaLength = 0

        }else {
            val underBarPosition :Int = furiganaString.indexOf("_")
            // Without an underscore, the whole column is the furigana, placed over the single
            // character at the blank mark.
            if(underBarPosition == -1) {
                furigana = furiganaString
                furiganaLocation = anaIchi
                furiganaLength = 1
            }else {
                // Example: "かんじ_2-3" gives furigana "かんじ", location 2, length 3; "かんじ_2" splits
                // into one part, so it falls back to location 0 and the furigana's length.
                furigana = furiganaString.substring(0, underBarPosition)
                if(furiganaString.length > underBarPosition) {
                    // "<location>-<length>" after the underscore
                    val locationString = furiganaString.substring(underBarPosition + 1)
                    val locationStrings = locationString.split(Regex("-"))
                    if(locationStrings.size != 2) {
                        furiganaLocation = 0
                        furiganaLength = furigana.length
                    }else {
                        // toInt throws NumberFormatException if either part is not an integer.
                        furiganaLocation = locationStrings[0].toInt()
                        furiganaLength = locationStrings[1].toInt()
                    }
                }else {
                    furiganaLocation = 0
                    furiganaLength = furigana.length
                }
            }
        }
    }

}
