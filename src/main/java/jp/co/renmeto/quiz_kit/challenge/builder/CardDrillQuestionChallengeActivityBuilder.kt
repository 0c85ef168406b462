/*
 * Builds a card-drill challenge from these parts: a CardDrillViewHolder that hosts a description
 * view from an overridable factory, a skip menu item, results with no explanation, and a result
 * icon pinned to the top-right corner. A subclass can change just the description view by
 * overriding createQuestionDescriptionView, because buildQuestionContentViewHolder calls it on
 * every build. The sound player is the superclass player with setPlayOnlyMaru(true). In contrast,
 * isQuestionEffectViewShowOnlyMaru is false.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.challenge.SkipButtonHandler
import jp.co.renmeto.quiz_kit.challenge.card_drill.CardDrillQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.card_drill.CardDrillViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.NoExplanationResult
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

open class CardDrillQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override val isQuestionEffectViewShowOnlyMaru = false

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate
            = SkipButtonHandler()

    /**
     * Override point for a different QuestionView. It receives the activity as its context, and
     * the default is a CardDrillQuestionDescriptionView.
     */
    protected open fun createQuestionDescriptionView(context: Context): QuestionView {
        return CardDrillQuestionDescriptionView(context)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The description view is created fresh inside each call, so every content holder gets its
        // own instance.
        return CardDrillViewHolder(challengeActivity, R.layout.qk_challenge_card_drill_question_content,
                createQuestionDescriptionView(challengeActivity), 0)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        // The challenge comes from the activity and the bookmark flag from bookmarksEnabled, so a
        // subclass that overrides bookmarksEnabled also changes this renderer.
        return NoExplanationResult(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        val iconVH = IconQuestionResultEffectViewHolder(challengeActivity, false, true, true)
        // The holder is marked correct immediately after construction, before the icon layout is
        // set.
        iconVH.correct = true
        // Place the result icon at the top right corner
        with(iconVH.resultIcon) {
            // The icon is a square whose side is the small button dimension. The padding value
            // becomes both the top and right margins.
            val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
            val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
            val layoutParams = RelativeLayout.LayoutParams(size, size)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            // Margins are ordered left, top, right, bottom: 0, padding, padding, 0. For example, a
            // padding of 8 px offsets the icon 8 px from both the top and right edges.
            layoutParams.setMargins(0, padding, padding, 0)
            // These RelativeLayout rules take effect only if the icon's parent is a
            // RelativeLayout.
            this.layoutParams = layoutParams
        }
        return iconVH
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // Keeps the superclass player and only calls setPlayOnlyMaru(true). apply returns that
        // same player.
        return super.buildChallengeMusicPlayer(challengeActivity).apply { setPlayOnlyMaru(true) }
    }
}
