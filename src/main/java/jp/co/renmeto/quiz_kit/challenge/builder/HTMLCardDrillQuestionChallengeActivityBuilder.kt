/*
 * Extends the card drill builder so that both the question and the answer render as HTML. The
 * question uses AnswerHTMLQuestionDescriptionView, and the result screen adds an
 * HTMLAnswerPresenter view to its layout. As in the GTEC writing builder, an anonymous
 * DrillQuestionResultViewHolder overrides only createAnswerView and returns the presenter as the
 * ChoiceCallback.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class HTMLCardDrillQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerView(context: Context, resultLayout: ViewGroup): ChoiceCallback {
                // The builder's cached renderer feeds the presenter, and the qualified this makes
                // that explicit from inside the anonymous object.
                val answerViewHolder = HTMLAnswerPresenter(this@HTMLCardDrillQuestionChallengeActivityBuilder.questionResultContentGenerator, DefaultHTMLWebView(context))

                val resultLayoutHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val resultLayoutMarginBottom: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val resultLayoutMarginLeftRight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val resultLayoutWeight: Int = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)

                // Height and weight both come from resources. With weight 0 the view stays fixed
                // at resultLayoutHeight. With weight 1 and a height of 100 px in a vertical
                // LinearLayout, it gets 100 px plus its share of any leftover space.
                val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resultLayoutHeight, resultLayoutWeight.toFloat())
                // Unlike the GTEC builder, this adds a small scaled top margin from
                // ScreenHelper.scaledDp2 and sets no background colour.
                layoutParam.setMargins(resultLayoutMarginLeftRight, ScreenHelper.scaledDp2, resultLayoutMarginLeftRight, resultLayoutMarginBottom)

                resultLayout.addView(answerViewHolder.view, layoutParam)
                return answerViewHolder
            }
        }
    }

    override fun createQuestionDescriptionView(context: Context): QuestionView {
        return AnswerHTMLQuestionDescriptionView(context)
    }
}
