/*
 * Sets up a multiple-choice challenge whose result screen shows the answer as HTML in a web view.
 * Question content comes from a MultipleChoiceViewHolder inflated from the simple HTML layout, and
 * DetailedResult renders the results. The result view holder is an anonymous
 * DrillQuestionResultViewHolder. Its createAnswerView builds an HTMLAnswerPresenter, sizes it from
 * dimension and integer resources, and appends it to the parent it is given.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.DetailedResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class HTMLMCSimpleQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_simple_question_content,
            4
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return DetailedResult()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The property is read once here and passed to the base constructor, while
        // createAnswerView below reads the builder's property again each time it runs.
        val questionResultContentGenerator = questionResultContentGenerator

        return object : DrillQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        ) {
            override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {


                // This presenter is also the ChoiceCallback that is handed back to the base
                // holder.
                val answerPresenter = HTMLAnswerPresenter(
                    this@HTMLMCSimpleQuestionChallengeActivityBuilder.questionResultContentGenerator,
                    DefaultHTMLWebView(context)
                )

                val layoutHeight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val layoutMarginBottom =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val layoutMarginLeftRight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                // The integer resource becomes a float weight. Along the parent LinearLayout's
                // orientation, the child gets layoutHeight plus a share of any leftover space in
                // proportion to this weight.
                val layoutWeight =
                    context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                        .toFloat()

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    layoutHeight,
                    layoutWeight
                )
                // Left and right use the same margin value, and the top margin comes from
                // ScreenHelper.scaledDp2 rather than from a resource.
                layoutParams.setMargins(
                    layoutMarginLeftRight,
                    ScreenHelper.scaledDp2,
                    layoutMarginLeftRight,
                    layoutMarginBottom
                )

                // Calling addView without an index appends the answer view after the parent's
                // existing children.
                parent.addView(answerPresenter.view, layoutParams)

                return answerPresenter
            }
        }
    }

}
