/*
 * Configures the flexible-button builder for a writing task: an instruction dialog acts as the
 * challenge listener, a ChallengeResultFormatter is the renderer, and the result screen's answer
 * area is an HTML web view. The anonymous DrillQuestionResultViewHolder subclass replaces only
 * createAnswerView. That method builds the presenter, inserts its view into the result layout and
 * hands it back as the ChoiceCallback.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChoiceCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeInstructionDialog
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResultFormatter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class GTECWritingQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener {
        return ChallengeInstructionDialog()
    }

    /**
     * beforeBuild caches this renderer, and the answer presenter below later reads it.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return ChallengeResultFormatter(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerView(context: Context, resultLayout: ViewGroup): ChoiceCallback {
                // The qualified this names the builder's renderer, the one beforeBuild cached,
                // from inside the anonymous object.
                val answerViewHolder = HTMLAnswerPresenter(this@GTECWritingQuestionChallengeActivityBuilder.questionResultContentGenerator, DefaultHTMLWebView(context))
                val resultLayoutMarginBottom: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val resultLayoutMarginLeftRight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)

                // A height of 0 with weight 1.0 makes the answer view take the space left over in
                // a vertical LinearLayout. For example, if 600 px remain after the other children
                // and no other child has weight, the view gets all 600 px.
                val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F)
                layoutParam.setMargins(resultLayoutMarginLeftRight, 0, resultLayoutMarginLeftRight, resultLayoutMarginBottom)

                resultLayout.addView(answerViewHolder.view, layoutParam)

                // The background colour goes on the same view the presenter is returned with,
                // after it has been added to the layout.
                answerViewHolder.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
                return answerViewHolder
            }
        }
    }
}
