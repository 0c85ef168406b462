/*
 * Renders a question's description and answer into one HTML block and makes the answer elements
 * visible when the answer is shown. createWebView gives the page a showAnswer() script,
 * buildDescriptionHtml puts the answer in a qk_question_answer div, and onShowAnswerChanged calls
 * that script.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.Question
import java.util.Locale

/**
 * 問題文に回答を表示するWebViewのページを持つHTMLQuestionDescriptionViewクラス.
 */
class AnswerHTMLQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HTMLQuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Only a true value acts; false leaves the answer elements' visibility unchanged.
     */
    override fun onShowAnswerChanged(show: Boolean) {
        if (show) {
            webView?.evaluate("showAnswer();")
        }
    }

    override fun createWebView(context: Context): ChallengeWebView {
        val pageView = ChallengeWebView(context)
        pageView.loadPage("<script>function showAnswer() { [].forEach.call(document.getElementsByClassName( \"qk_question_answer\" ), function(element) {\n" +
                "element.style.visibility=\"visible\";\n" +
                "});}</script>", "<div id=\"qk_challenge\"></div></body>")
        return pageView
    }

    override fun buildDescriptionHtml(question: Question): String {
        // A blank extra description yields an empty string, so no empty extra div is emitted; all
        // values are inserted without escaping, as raw HTML.
        val extraDescription = if (question.extraDescription.isNotBlank())
            String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div>", question.extraDescription)
        else
            ""
        return String.format(Locale.JAPAN, "<div class=\"qk_question_content\">%s<div class=\"qk_question_description\">%s</div><div class=\"qk_question_answer\">%s</div></div>",
                extraDescription, question.description, question.answer)
    }
}
