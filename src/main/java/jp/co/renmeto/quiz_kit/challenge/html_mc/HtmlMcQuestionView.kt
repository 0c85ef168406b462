package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class HtmlMcQuestionView(context: Context, questionContentGenerator: ResultRenderer, answerView: ChallengeWebView) : HTMLAnswerPresenter(questionContentGenerator, answerView) {
    private var showDescription: Boolean = false

    fun setShowDescription(show: Boolean) {
        showDescription = show
    }

    override fun generateAnswerContent(
        context: Context,
        contentGenerator: ResultRenderer,
        challenge: Challenge,
        userChoice: UserChoice
    ): String {
        // When showDescription is set, the question index is appended after the generated
        // content. Otherwise an empty string is appended, so the result is the content alone.
        return contentGenerator.getContent(context, userChoice) +
                if(showDescription) HTMLQuestionDescriptionView.buildChallengeIndexHtml(
                    context,
                    challenge
                ) else ""
    }
}
