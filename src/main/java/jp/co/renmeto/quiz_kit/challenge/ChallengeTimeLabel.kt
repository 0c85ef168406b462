/*
 * Shows the countdown as whole seconds in a menu item title: the challenge time on bind, then the
 * remaining time on each timer tick.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import java.util.Locale

class ChallengeTimeLabel : MenuItemDelegate() {

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        val sec= String.format(Locale.JAPAN,"%d",challengeActivity.challenge.challengeTime)
        setTitle(sec)
    }

    public override fun onTick(questionTimer: QuestionTimerInterface, passedTime: Long, remainingTime: Long) {
        // Rounds milliseconds to the nearest second, so 2499 ms shows 2 and 2500 ms shows 3.
        val sec= String.format(Locale.JAPAN,"%d",Math.round(remainingTime / 1000.0))
        setTitle(sec)
    }
}
