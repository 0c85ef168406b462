/*
 * Shows the outcome of a user's choice in a white web view: onAnswered asks the ResultRenderer for
 * content, wraps it in a qk_question_answer_content div and sets it on the view, and onNext clears
 * it.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.graphics.Color
import android.view.View
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class HTMLAnswerPresenter(private val contentGenerator: ResultRenderer, @get:JvmName("getWebView") val view: ChallengeWebView) :
    ChoiceCallback {
    override fun getView(): View = view

    override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        val context = view.context
        val resultContent = generateAnswerContent(context, contentGenerator, challenge, userChoice)
        view.setHtmlContent("<div class=\"qk_question_answer_content\">$resultContent</div>", "")
    }

    override fun onNext() {
        view.clear()
    }

    /**
     * Subclasses can override this to use the challenge, which the default ignores.
     */
    open fun generateAnswerContent(context: Context, contentGenerator: ResultRenderer, challenge: Challenge, userChoice: UserChoice): String {
        return contentGenerator.getContent(context, userChoice)
    }

    init {
        view.setBackgroundColor(Color.WHITE)
    }
}
