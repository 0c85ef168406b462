/*
 * Shows one multiple-choice question as HTML in a web view and reports to a QuestionViewHandler.
 * It registers itself as the JavaScript object appHandler and runs a script that sends the body
 * height to heightUpdated. getExtraInputAttributes adds an onclick that calls the script function
 * added in getCollectInputsScript, which then calls radioButtonSelected here.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class HTMLMCQuestionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    var question: Question,
    val at: Int,
    val questionViewHandler: QuestionViewHandler
) : DaimonHTMLMCQuestionWebView(context, attrs, defStyleAttr) {

    var questonViewHeight: Int = 0
        private set
    private var hasHeight: Boolean = false
    private var selectable: Boolean

    init {
        hasDescription = false
        selectable = true
        addJavascriptInterface(this, "appHandler")
        evaluate("appHandler.heightUpdated(document.body.offsetHeight);")
    }

    @JavascriptInterface
    fun heightUpdated(height: Int) {
        // Heights of zero or less are dropped.
        if (height <= 0) return

        val scaledHeight = ScreenHelper.scaleDp(height)

        // The handler only hears real changes; firstHeight is true for the first positive height
        // received.
        val wasEmpty = hasHeight.not()
        val hasUpdated = questonViewHeight != scaledHeight
        questonViewHeight = scaledHeight
        hasHeight = true
        if (hasUpdated) {
            questionViewHandler.onHeightChanged(this, wasEmpty)
        }
    }

    override fun getCollectInputsScript(): String {
        return super.getCollectInputsScript() +
            "function radioButtonSelected(radioButton) {\n  appHandler.radioButtonSelected();\n}\n"
    }

    @JavascriptInterface
    fun radioButtonSelected() {
        // Only the first selection notifies the handler; later clicks are ignored for the life of
        // this view.
        if (selectable) {
            selectable = false
            questionViewHandler.onSelected(this)
        }
    }

    fun loadQuestion() = loadQuestions(listOf(question))

    override fun getExtraInputAttributes() = "onclick='radioButtonSelected(this);'"

    interface QuestionViewHandler {
        fun onSelected(questionView: HTMLMCQuestionWebView)

        fun onHeightChanged(questionView: HTMLMCQuestionWebView, firstHeight: Boolean)
    }
}
