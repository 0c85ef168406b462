/*
 * A question view that fills its whole area with a DaimonHTMLMCQuestionWebView. When a challenge
 * is set, every question it collects is loaded into that web view, and reset clears it. User
 * choices are read back by delegating to the web view through getDescriptionView, which subclasses
 * can also use.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class DaimonHTMLMCQuestionDescriptionView : QuestionView {
    private val webView: DaimonHTMLMCQuestionWebView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Created before initChildViews, which adds it as a child.
        this.webView = DaimonHTMLMCQuestionWebView(context)
        initChildViews()
    }

    protected fun getDescriptionView(): DaimonHTMLMCQuestionWebView {
        return webView
    }

    override fun onChallengeSet(challenge: Challenge) {
        val questions = challenge.collectAllQuestions()
        this.webView.loadQuestions(questions)
    }

    override fun onReset() {
        this.webView.clear()
    }


    protected open fun initChildViews() {
        // Match-parent in both directions, so the web view takes the whole view.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        this.addView(this.webView, layoutParams)
    }

    override fun drawContent(canvas: Canvas) {
        // Nothing to draw
    }

    open suspend fun collectUserChoices(): Result<List<UserChoice>> {
        return getDescriptionView().collectUserChoices()
    }
}
