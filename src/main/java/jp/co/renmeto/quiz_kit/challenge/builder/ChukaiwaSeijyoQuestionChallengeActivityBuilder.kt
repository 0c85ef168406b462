/*
 * Configures Chukaiwa-seijyo challenges on top of the button-flexible builder. It disables the
 * instruction dialog, renders results with ChallengeResultFormatter, plays sounds through
 * AnswerSoundChallenge and shows answers in an HTML web view inside a
 * DrillQuestionResultViewHolder. The answer view differs from the Chinese-word one in three ways:
 * it fills leftover space by weight, has no top margin and uses the theme menu background colour.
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
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeInstructionDialog
import jp.co.renmeto.quiz_kit.challenge.html.DefaultHTMLWebView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLAnswerPresenter
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResultFormatter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.challenge.sound.AnswerSoundChallenge
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class ChukaiwaSeijyoQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeListener {
        // A dialog is still returned as the listener, but it is switched off with
        // setEnabled(false).
        return ChallengeInstructionDialog().apply { setEnabled(false) }
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        // The challenge and the bookmark flag come from the activity, so bookmarksEnabled controls
        // what the results can offer.
        return ChallengeResultFormatter(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The second argument is isQuestionEffectViewShowOnlyMaru, which the parent fixes at
        // false. This class is final, so the value passed here is always false.
        return AnswerSoundChallenge(true, isQuestionEffectViewShowOnlyMaru)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerView(context: Context, parent: ViewGroup): ChoiceCallback {
                // Reuses the builder's renderer, so the HTML answer and the holder draw from the
                // same ResultRenderer.
                val presenter = HTMLAnswerPresenter(this@ChukaiwaSeijyoQuestionChallengeActivityBuilder.questionResultContentGenerator, DefaultHTMLWebView(context))
                val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                // A height of 0 with weight 1f makes the answer view take the space left along the
                // LinearLayout's axis. For example, in a vertical 600 px parent with 200 px of
                // fixed children, it gets 400 px.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                // There is no top margin. The sides and bottom use the shared result-answer
                // dimensions.
                params.setMargins(marginLeftRight, 0, marginLeftRight, marginBottom)
                parent.addView(presenter.view, params)

                // The colour is resolved through ContextCompat and applied after the view has been
                // added to the parent.
                presenter.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
                return presenter
            }
        }
    }
}
