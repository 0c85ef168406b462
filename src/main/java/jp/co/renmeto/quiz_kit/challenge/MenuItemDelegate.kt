/*
 * Base for challenge-screen menu items that follow the current question and the question timer.
 * bind stores the activity and the menu item, and the protected helpers change that item's icon,
 * title and click listener. Those helpers do nothing before bind because the item is still null.
 * The timer callbacks are empty, so subclasses override only the ones they need.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.model.question.Question

abstract class MenuItemDelegate : QuestionTimerInterface.QuestionTimerDelegateInterface {
    private var menuItem: MenuItem? = null
    /**
     * Read-only access to the question last given to setQuestion; null until then.
     */
    val question: Question? get() = _question
    private var _question: Question? = null
    private var activity: ChallengeActivity? = null

    open fun bind(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        this.activity = challengeActivity
        this.menuItem = menuItem
    }

    protected fun setMenuIcon(@DrawableRes iconResId: Int) {
        menuItem?.setIcon(iconResId)
    }

    protected fun setClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        menuItem?.setOnMenuItemClickListener(clickListener)
    }

    /**
     * Only stores the question. The subclasses shown call super first, so question is already
     * current when they react.
     */
    open fun setQuestion(question: Question) {
        this._question = question
    }

    override fun onTick(questionTimer: QuestionTimerInterface, elapsedMillis: Long, remainingMillis: Long) {
        // nothing necessary
    }

    protected fun setTitleRes(@StringRes titleResId: Int) {
        menuItem?.setTitle(titleResId)
    }

    protected fun setTitle(title: CharSequence) {
        menuItem?.setTitle(title)
    }

    override fun onTimerStopped(questionTimer: QuestionTimerInterface) {
        // nothing necessary
    }

    override fun onTimerResumed(questionTimer: QuestionTimerInterface) {
        // nothing necessary
    }
}
