/*
 * Builds a multiple-choice challenge that shows questions in a RubyHtmlMcContentView and renders
 * results with DetailedResult. The result view holder is an anonymous
 * DrillQuestionResultViewHolder. When the base class asks it for an answer view, it creates an
 * HTMLAnswerPresenter on a fresh DefaultHTMLWebView and lays it out with height, weight and
 * margins taken from resources. It then appends that view to the given parent and returns the
 * presenter as the ChoiceCallback.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.challenge.html_mc.RubyHtmlMcContentView
import jp.co.renmeto.quiz_kit.challenge.result2.DetailedResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.ScreenHelper

import android.widget.LinearLayout

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyHtmlMcContentView(challengeActivity, false)
    }


    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return DetailedResult()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Copied into a local for the base constructor call; the answer view later reads the
        // builder's property itself through this@KoreanWordQuestionChallengeActivityBuilder.
        val questionResultContentGenerator = questionResultContentGenerator

        return object : DrillQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        ) {
            override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {


                // A new web view is created on each call, using the context the base class
                // supplies.
                val answerPresenter = HTMLAnswerPresenter(
                    this@KoreanWordQuestionChallengeActivityBuilder.questionResultContentGenerator,
                    DefaultHTMLWebView(context)
                )

                val layoutHeight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val layoutMarginBottom =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val layoutMarginLeftRight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val layoutWeight =
                    context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                        .toFloat()

                // The width fills the parent. The height starts at the dimension resource, and
                // because the view is weighted, a LinearLayout parent can also give it a share of
                // leftover space in proportion to layoutWeight.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    layoutHeight,
                    layoutWeight
                )
                // The top margin is ScreenHelper.scaledDp2 instead of a resource value, and left
                // and right share one value.
                layoutParams.setMargins(
                    layoutMarginLeftRight,
                    ScreenHelper.scaledDp2,
                    layoutMarginLeftRight,
                    layoutMarginBottom
                )

                // The answer view is appended after any children the parent already holds.
                parent.addView(answerPresenter.view, layoutParams)

                return answerPresenter
            }
        }
    }
}
