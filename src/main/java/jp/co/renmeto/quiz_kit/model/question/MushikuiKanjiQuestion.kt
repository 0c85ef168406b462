/*
 * Fill-in question whose answer must match the correct choice exactly.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

class MushikuiKanjiQuestion : Question {


    constructor(quizCategory: QuizCategory, csvArray: Array<String>) : super(quizCategory, csvArray) {}

    override fun answerForString(string: String): AnswerKind {
        return if (string == answer) AnswerKind.MARU else AnswerKind.BATSU
    }

    /**
     * Index 0 or 1 takes the choice's first character, and index 2 or more takes its second.
     */
    fun questionCharAtIndex(index: Int): String {
        val firstIndex = if(index < 2) 0 else 1
        val lastIndex = if(index >= 2) 2 else 1
        return choices[index].substring(firstIndex, lastIndex)
    }


}
