/*
 * Configures Chinese-word multiple-choice challenges on top of the MC builder. Questions render in
 * a ruby-capable HTML content view, results use DetailedResult, and the result screen is a
 * DrillQuestionResultViewHolder whose answer area is an HTML web view. The anonymous subclass
 * overrides only createAnswerView. That method builds an HTMLAnswerPresenter, adds its view to the
 * given parent with layout values from resources, and returns the presenter as the ChoiceCallback.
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
import jp.co.renmeto.quiz_kit.challenge.html_mc.RubyHtmlMcContentView
import jp.co.renmeto.quiz_kit.challenge.result2.DetailedResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class ChineseWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyHtmlMcContentView(challengeActivity, true)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        // A new DetailedResult is created on each call. It takes no challenge or bookmark input,
        // unlike the card-drill and Chukaiwa renderers.
        return DetailedResult()
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The holder and the answer presenter below both read the builder's
        // questionResultContentGenerator property, so they share whatever renderer it holds.
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {
                // The qualified this selects the builder's property, so a member with the same
                // name on the view holder is not picked up.
                val presenter = HTMLAnswerPresenter(this@ChineseWordQuestionChallengeActivityBuilder.questionResultContentGenerator, DefaultHTMLWebView(context))
                val layoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                // LinearLayout.LayoutParams requires the parent to be a LinearLayout. The height
                // is fixed, and the weight from the integer resource is converted to a float, so a
                // value of 1 becomes 1f.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight, weight.toFloat())
                // The top margin is ScreenHelper.scaledDp2, both sides use one dimension, and the
                // bottom uses another.
                params.setMargins(marginLeftRight, ScreenHelper.scaledDp2, marginLeftRight, marginBottom)
                // The view is attached before the presenter is returned, so callers get a
                // presenter whose view is already in the hierarchy.
                parent.addView(presenter.view, params)
                return presenter
            }
        }
    }
}
