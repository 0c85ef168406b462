/*
 * Left bar button with a pause icon that opens the activity's pause dialog when clicked while
 * enabled.
 */
package jp.co.renmeto.quiz_kit.challenge

import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.R

class PauseBarButtonItem : LeftQuestionBarButtonItem() {
    @DrawableRes
    override fun getEnabledIconResource(): Int = R.drawable.ic_pause_white_24dp

    /**
     * Returns true, as the click has been handled.
     */
    override fun handleEnabledClick(challengeActivity: ChallengeActivity): Boolean {
        challengeActivity.showPauseDialog()
        return true
    }
}
