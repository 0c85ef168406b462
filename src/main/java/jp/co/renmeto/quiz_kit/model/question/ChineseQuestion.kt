/*
 * Renders Chinese conversation rows as HTML. The base description, extra description and second
 * description are each split on "/" and zipped into one block per part, with katakana above the
 * Chinese and the Chinese above the pinyin. The result is built once and returned as both the
 * description and the answer explanation, while the extra description itself reads empty.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 中国語クイズ形式のCSV問題データクラス
 */
class ChineseQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    /** 中国語・カタカナ・ピンインを「/」区切りのパーツごとに並べたHTML */
    private val generatedDescription: String by lazy {
        val chinese = super.description.split("/")
        val katakana = super.extraDescription.split("/")
        val pinyin = super.description2.split("/")
        // The parts line up only when all three counts match. For example "你好/谢谢" with the
        // katakana "ニーハオ" alone gives counts 2 and 1, so a red message showing every count and the
        // raw texts is returned instead.
        if (chinese.size == katakana.size && chinese.size == pinyin.size) {
            StringBuilder().apply {
                for (i in chinese.indices) {
                    append("<div class='chukaiwa_parts'>")
                    append("<div class='chukaiwa_katakana'>${katakana[i]}</div>")
                    append("<div class='chukaiwa_chinese'>${chinese[i]}</div>")
                    append("<div class='chukaiwa_pinyin'>${pinyin[i]}</div>")
                    append("</div>")
                }
            }.toString()
        } else {
            "<div style='color:red;'>パーツの数が一致しません。中国語:${chinese.size}, カタカナ:${katakana.size}, ピンイン${pinyin.size}</div><div>${super.description} ${super.extraDescription} ${super.description2}</div>"
        }
    }

    /** 漢文のカタカナ */
    override val extraDescription: String get() = ""

    /** パーツごとに並べた説明HTML */
    override val description: String get() = generatedDescription

    /** 解説画面の解説文 */
    override val descriptionAnswer: String get() = generatedDescription
}
