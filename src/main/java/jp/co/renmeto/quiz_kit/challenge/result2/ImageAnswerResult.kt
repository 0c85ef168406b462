/*
 * When the question has a non-blank answer image path, the content is just the raw explanation;
 * otherwise MaruBatsuResultFormatter supplies it.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ImageAnswerResult : MaruBatsuResultFormatter() {
    override fun getContent(context: Context, userChoice: UserChoice): String {
        return if (!userChoice.question.answerImagePath.isBlank()) {
            userChoice.question.answerExplanation
        } else super.getContent(context, userChoice)
    }
}
