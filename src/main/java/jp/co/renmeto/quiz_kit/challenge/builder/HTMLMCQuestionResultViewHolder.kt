package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionView
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

/**
 * Result view that puts the HTML answer view inside the effect holder's RelativeLayout, instead of
 * the parent passed in. The base constructor calls createAnswerView, so builder and layout are
 * captured by an object expression, which stores them before that call.
 */
internal fun HTMLMCQuestionResultViewHolder(
    activity: ChallengeActivity,
    builder: HTMLMCQuestionChallengeActivityBuilder,
    layout: RelativeLayout,
    holder: QuestionResultEffectViewHolder,
    resultRenderer: ResultRenderer
): DrillQuestionResultViewHolder = object : DrillQuestionResultViewHolder(activity, resultRenderer, holder) {

    override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {
        val answerPresenter = HtmlMcQuestionView(
            activity, builder.questionResultContentGenerator, DefaultHTMLWebView(context)
        )
        // Follows the builder's question-index flag, the same one the content and effect views
        // use.
        answerPresenter.setShowDescription(builder.isDescriptionViewRenderQuestionIndex)

        // Placed between the question index and the user input area
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)

        // addView throws IndexOutOfBoundsException if the layout has no children yet.
        layout.addView(answerPresenter.view, 1, layoutParams)
        return answerPresenter
    }
}
