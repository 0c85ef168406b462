/*
 * Runs the toolbar item that toggles whether the question in the MenuItemDelegate base is
 * bookmarked. Both bind and setQuestion refresh the icon, so the icon follows the current
 * question. A click toggles the bookmark in that question's category and then redraws the icon.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class BookmarkMenuHandler : MenuItemDelegate() {
    /**
     * Returns false whether or not a question is set.
     */
    private fun onBookmarkItemClicked(menuHandler: BookmarkMenuHandler, menuItem: MenuItem): Boolean {
        val currentQuestion = menuHandler.question
        if (currentQuestion == null) {
            return false
        }
        val question = menuHandler.question
        if (question != null) {
            question.quizCategory.bookmarks.toggleIsBookmarked(question)
        }
        // The icon is redrawn after the toggle so that it shows the new bookmark state.
        menuHandler.updateBookmarkIcon()
        return false
    }

    private fun updateBookmarkIcon() {
        val question = this.question
        // A null question shows the "off" icon.
        val iconRes:Int =
            if (question != null && question.isBookmarked)
                R.drawable.qk_challenge_question_bookmark_on
            else
                R.drawable.qk_challenge_question_bookmark_off

        this.setMenuIcon(iconRes)
    }

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        updateBookmarkIcon()

        setClickListener( object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
               return onBookmarkItemClicked(this@BookmarkMenuHandler, menuItem)

            }
        })
    }


    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        updateBookmarkIcon()
    }
}
