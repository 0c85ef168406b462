/*
 * Adapts the card drill builder: results render through HighlightedBlankChoice, questions show in
 * a BlankQuestionDescriptionView, and the result icon is pinned small in the top-right corner. The
 * Maru-only property is false here, but the sound player is still switched to play-only-Maru once
 * it has been built.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.challenge.blank.BlankQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.blank.HighlightedBlankChoice
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

class EikaiwaTeibanQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {

    /**
     * Starts from the parent's player. The default builder passes
     * isQuestionEffectViewShowOnlyMaru, which is false here, so the mode has to be set afterwards.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return super.buildChallengeMusicPlayer(challengeActivity).also {
            it.setPlayOnlyMaru(true)
        }
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return HighlightedBlankChoice(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {

        // The flags are fixed (not Maru-only, explanation shown, user input hidden) instead of
        // being read from the renderer, and correct starts as true. Inside the inner also, it
        // refers to the layout params, not to the view holder.
        return IconQuestionResultEffectViewHolder(challengeActivity, false, true, false).also {
            it.correct = true

            val resultIcon = it.resultIcon

            val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
            val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)

            // Makes a square of qk_button_size_s with qk_padding_s on the top and right. These
            // rules take effect only if the icon's parent is a RelativeLayout.
            val layoutParams = RelativeLayout.LayoutParams(size, size).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                it.setMargins(0, padding, padding, 0)
            }

            resultIcon.layoutParams = layoutParams
        }
    }

    override fun createQuestionDescriptionView(context: Context): QuestionView {
        return BlankQuestionDescriptionView(context)
    }

    override val isQuestionEffectViewShowOnlyMaru = false
}
