/*
 * Builds result content as HTML: a user-input header, then an answer header, then the raw
 * explanation. Each header is skipped when its text is blank. The answer-visible, answer-revealed
 * and explanation-shown flags are all false.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 正解表示などのないシンプルな結果表示
 *
 */
class DetailedResult : MaruBatsuResultFormatter() {
    public override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        // A blank answer gives an empty string; otherwise the resource label and the answer are
        // joined inside a qk_header div.
        return if (!userChoice.question.answer.isBlank()) {
            "<div class=\"qk_header\">" + context.getString(
                R.string.qk_question_result_content_answer
            ) + userChoice.question.answer + "</div>"
        } else ""
    }

    public override fun getUserInputSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return if (!userChoice.userInput.isBlank()) {
            "<div class=\"qk_header\">" + context.getString(
                R.string.qk_question_result_content_user_input
            ) + userChoice.userInput + "</div>"
        } else ""
    }

    override val isAnswerVisible: Boolean
        get() = false

    override fun isAnswerRevealed(context: Context, userChoice: UserChoice): Boolean {
        return false
    }
    public override fun getContent(
        context: Context,
        userChoice: UserChoice
    ): String {
        // The order is user input, answer, explanation; with both blank, only the explanation
        // remains.
        return (getUserInputSection(context, userChoice) + getAnswerSection(context, userChoice)
                + userChoice.question.answerExplanation)
    }

    override fun isExplanationShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

}
