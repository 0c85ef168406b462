/*
 * Base question view that shows a question as HTML in a ChallengeWebView instead of drawing it on
 * the canvas. Setting question builds the description HTML, appends the index HTML cached by
 * setQuestionWithChallenge, and passes it with the subclass script to the web view. Subclasses
 * shape the page through createWebView, buildDescriptionHtml and buildScript, and the page is
 * cleared on challenge change and reset. When a challenge has a sound path, the web view is moved
 * into a RelativeLayout so a play-sound button can sit over its bottom right corner.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import java.util.Locale

open class HTMLQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    QuestionView(context, attrs, defStyle) {
    var webView: ChallengeWebView? = null
        private set
    /**
     * Cached per challenge and read by the question setter, so it reflects the last challenge set.
     */
    private var challengeIndexHtml = ""
    /**
     * Non-null once wrapWebView has run, which makes later wrapWebView calls return early.
     */
    private var relativeLayout: RelativeLayout? = null

    init {
        canHasPlaySoundButton = true
        // createWebView runs inside the base constructor, before subclass fields are initialized,
        // so overrides must not read subclass state.
        webView = createWebView(context)
        webView?.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_html_mc_background))
        addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Left empty because the web view renders the content.
     */
    override fun drawContent(canvas: Canvas) {}

    fun getRelativeLayoutBaseView(): RelativeLayout? {
        return relativeLayout
    }

    fun setRelativeLayoutBaseView(relativeLayout: RelativeLayout?) {
        this.relativeLayout = relativeLayout
    }

    override fun onChallengeSet(challenge: Challenge) {
        if (canHasPlaySoundButton && challenge.hasSoundPath) {
            // The null check keeps a later challenge from adding a second button.
            if (playSoundButton == null) {
                addPlaySoundButton()
            }
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        webView?.clear()
    }

    override fun onReset() {
        webView?.clear()
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        challengeIndexHtml = if (isRenderQuestionIndex) buildChallengeIndexHtml(getContext(), challenge) else ""
        super.setQuestionWithChallenge(challenge)
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            // A null question is stored but leaves the page as it was.
            if (value == null) {
                return
            }
            // For example, with the index rendered, the description block is followed by the
            // qk_question_index div from buildChallengeIndexHtml.
            var html: String = buildDescriptionHtml(value) + if (isRenderQuestionIndex) challengeIndexHtml else ""
            val script: String = buildScript(value)
            webView?.setHtmlContent(html, script)
        }

    open fun createWebView(context: Context): ChallengeWebView? {
        return DefaultHTMLWebView(context)
    }

    private fun addPlaySoundButton() {
        wrapWebView()

        val buttonSize: Int = getResources().getDimensionPixelSize(R.dimen.qk_button_size)
        val margin: Int = getResources().getDimensionPixelSize(R.dimen.qk_padding_m)
        val button = PlaySoundImageButton(getContext())
        val layoutParams = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        layoutParams.bottomMargin = margin
        layoutParams.rightMargin = margin
        // Pins the button to the bottom right corner, inset by the qk_padding_m margin.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        playSoundButton = button
        if (relativeLayout != null) {
            relativeLayout!!.addView(button, layoutParams)
        }
    }

    // Moves the web view into a RelativeLayout so that overlay buttons can be placed on it.
    protected fun wrapWebView() {
        // Keeps repeated calls from nesting another layout.
        if (relativeLayout != null) {
            return
        }
        val parent: ViewParent? = webView?.parent
        // The web view must leave its current parent first, since Android's addView throws for a
        // child that already has one.
        if (parent is ViewGroup) {
            parent.removeView(webView)
        }
        val layout = RelativeLayout(context)
        addView(layout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(webView, layoutParams)
        relativeLayout = layout
    }

    open fun buildDescriptionHtml(question: Question): String {
        // For example, extra "E" and description "D" give <div
        // class="qk_question_extra_description">E</div><div>D</div>; without an extra description,
        // D is used alone.
        val content: String = if (!question.extraDescription.isBlank()) {
            java.lang.String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div><div>%s</div>", question.extraDescription, question.description)
        } else {
            question.description
        }
        // Adds a per-type class qk_question_type_ followed by the question type's
        // romajiLowerValue.
        return java.lang.String.format(Locale.JAPAN, "<div class=\"qk_question_content qk_question_type_%s\">%s</div>", question.quizCategory.questionType.romajiLowerValue, content)
    }

    open fun buildScript(question: Question): String {
        return ""
    }

    companion object {
        /**
         * Wraps the app type's index string for this challenge in a qk_question_index div.
         */
        fun buildChallengeIndexHtml(context: Context, challenge: Challenge): String {
            val appType = QuizKit.app.appType
            return "<div class=\"qk_question_index\">" + appType.getChallengeQuestionIndexString(context, challenge) + "</div>"
        }
    }
}
