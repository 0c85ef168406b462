/*
 * Fills a TextView with the app type's question-index text for the challenge. When the current
 * question has a non-blank extra description, it is appended in small grey HTML and rendered
 * through ScreenHelper.setHtmlText; otherwise the plain message is set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.util.ScreenHelper

object QuestionIndexTextUpdater {
    fun renderQuestionIndex(textView: TextView, challenge: Challenge) {
        val appType = QuizKit.app.appType
        val ctx = textView.getContext()
        val message = appType.getChallengeQuestionIndexString(ctx, challenge)
        val question = challenge.currentQuestion
        // A description made only of whitespace counts as absent.
        val hasExtra = !question.extraDescription.isBlank()
        if (hasExtra) {
            val template =
                "<small><font color='grey'>%s</font></small>"
            // Example: message "Q3" with extra "note" gives "Q3\n<small><font
            // color='grey'>note</font></small>".
            val html = String.format(
                "%s\n$template",
                message,
                question.extraDescription
            )
            ScreenHelper.setHtmlText(textView, html)
        } else {
            textView.setText(message)
        }
    }
}
