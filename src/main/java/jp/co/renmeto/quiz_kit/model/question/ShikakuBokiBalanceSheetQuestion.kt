/*
 * Replaces the CSV choices with the six fixed account categories in CHOICES; everything else comes
 * from MCOQuestion.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

class ShikakuBokiBalanceSheetQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCOQuestion(quizCategory, csvArray) {
    companion object {
        val CHOICES = listOf("資産", "費用", "負債", "純資産", "収益", "その他")
    }
    override val choices: List<String> get() {
        return CHOICES
    }
}
