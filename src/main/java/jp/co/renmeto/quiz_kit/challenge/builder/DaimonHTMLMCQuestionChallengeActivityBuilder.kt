/*
 * Adapts the HTML multiple-choice builder for Daimon challenges. It sets isDaimon, mutes question
 * sounds on the inherited player, uses a Daimon content holder, removes the menu action,
 * auto-advances past results and turns bookmarks off. The class is open, so subclasses can
 * override any of these one-line choices.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.AutoAdvanceResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NoopMenuItemHandler
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder

open class DaimonHTMLMCQuestionChallengeActivityBuilder: HTMLMCQuestionChallengeActivityBuilder() {
    override val isDaimon = true

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // Keeps every other setting of the superclass player and only calls
        // setQuestionSoundEnabled(false).
        return super.buildChallengeMusicPlayer(challengeActivity).apply {
            setQuestionSoundEnabled(false)
        }
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
            = DaimonHTMLMCQuestionContentViewHolder(challengeActivity, false)

    /**
     * NoopMenuItemHandler is used as an object, so all activities built here share it.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate
            = NoopMenuItemHandler

    /**
     * The effect holder passed in is ignored. AutoAdvanceResultViewHolder gets only the activity
     * and a true flag.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder
            = AutoAdvanceResultViewHolder(challengeActivity, true)

    /**
     * The activity is ignored, so every caller that asks this builder about bookmarks gets false.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean
            = false
}
