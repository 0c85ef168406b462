/*
 * Provides a menu button with the answer title that, when clicked, enables the question content
 * and then hides itself. It declares no state of its own and submits no choice.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

/**
 * 回答ボタン。押すと問題内容を有効にして自身を非表示にする。
 */
class SkipButtonHandler : MenuItemDelegate() {
    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        setTitleRes(R.string.qk_answer)
        setClickListener { item: MenuItem -> onSkipClicked(challengeActivity, item) }
    }

    private fun onSkipClicked(challengeActivity: ChallengeActivity, item: MenuItem): Boolean {
        challengeActivity.enableQuestionContent()
        // Hiding the item makes the click a one-time action until other code shows it again.
        item.setVisible(false)
        return false
    }
}
