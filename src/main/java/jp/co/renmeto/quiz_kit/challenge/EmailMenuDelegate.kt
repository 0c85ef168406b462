/*
 * Turns a menu item into an email button that opens the inquiry dialog for the current question.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.model.question.Question

class EmailMenuDelegate : MenuItemDelegate() {

    override fun bind(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        super.bind(challengeActivity, menuItem)
        setMenuIcon(R.drawable.ic_email_white_24)
        this.setClickListener(MenuItem.OnMenuItemClickListener { menuItem ->
            question?.also {
                SupportActions.showInquiryDialog(challengeActivity, it)
            }
            // Returning false leaves the click unconsumed, so other handling of the item still
            // runs. Nothing opens while no question is set.
            false
        })
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        setMenuIcon(R.drawable.ic_email_white_24)
    }
}
