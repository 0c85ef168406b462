/*
 * Runs the challenge screen's action bar: a custom title view, an optional primary item from the
 * activity's builder, a hint item and an optional secondary item for bookmarks or inquiry. Three
 * flags record which menu groups are visible: 1 is the main group, 2 is back and 3 is secondary.
 * Each state method sets the flags through setMenuGroupFlags, which invalidates the options menu
 * so that updateMenuVisibility can apply them. initToolbarItems supplies the primary handler and
 * the left button item; until it runs, calls on the left button are skipped.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.intent.QuestionIntents
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeBarController(
    private val challengeActivity: ChallengeActivity
) {

    /**
     * This is null until initToolbarItems runs. The value NoopMenuItemHandler means no primary
     * item is added.
     */
    var primaryMenuHandler: MenuItemDelegate? = null
        private set

    /**
     * updateMenuVisibility reads these flags. All start false, so every group is hidden until a
     * state method sets them.
     */
    private var backGroupVisible = false
    private var mainGroupVisible = false
    private var secondaryGroupVisible = false


    private var leftButtonItem: LeftQuestionBarButtonItem? = null
    /**
     * When the activity has no challenge view, every title and custom-view call below is skipped.
     */
    private val actionBarCustomView: View? = challengeActivity.challengeView
    private var secondaryMenuHandler: MenuItemDelegate? = null
    private var shownQuestion: Question? = null


    /**
     * The custom view replaces the title text in the support action bar.
     */
    init {
        actionBarCustomView?.let {
            challengeActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

            challengeActivity.supportActionBar?.setDisplayShowCustomEnabled(true)

            challengeActivity.supportActionBar?.setCustomView(it)
        }

        //decide 3rd menu button
        if (challengeActivity.builder.bookmarksEnabled(challengeActivity)) {
            // Bookmarks take precedence over inquiry. If neither is enabled, the secondary handler
            // stays null and no group 3 item is ever added.
            secondaryMenuHandler = BookmarkMenuHandler()
        } else if (QuestionInquiryFeature.isInquiryEnabled(challengeActivity)) {
            secondaryMenuHandler = EmailMenuDelegate()
        }
    }


    fun initToolbarItems() {
        primaryMenuHandler = challengeActivity.builder.buildQuestionBarButtonItem(challengeActivity)
        this.leftButtonItem =
            challengeActivity.builder.buildLeftQuestionBarButtonItem(challengeActivity)
    }

    fun addMenuItems(menu: Menu): Boolean {
        // This is an identity check against the NoopMenuItemHandler singleton.
        if (primaryMenuHandler !== NoopMenuItemHandler) {
            // The item goes in group 1, so mainGroupVisible controls it.
            val mi = menu.add(1, 1, 0, "temp")
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            primaryMenuHandler?.bind(challengeActivity, mi)
        }

        // ヒント: ヒント画像のある問題では、ヒント画面をポップアップで開く項目を出題中に表示する
        shownQuestion?.takeIf { it.hintImagePath.isNotBlank() }?.let { question ->
            val hint = menu.add(1, 2, 1, R.string.qk_hint)
            hint.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            hint.setOnMenuItemClickListener {
                // The question and its category's style are put into the intent. Returning true
                // consumes the click.
                val intent = QuestionIntents.putQuestion(Intent(challengeActivity, QuestionHintActivity::class.java), question)
                intent.putExtra("jp.co.renmeto.quiz_kit.qk_theme", question.quizCategory.qkStyle)
                ActivityTransitions.startPopupActivity(challengeActivity, intent)
                true
            }
        }

        // decide 3rd menu button (Bookmark or inquiry)
        if (secondaryMenuHandler != null) {
            // Group 3 is shown or hidden by secondaryGroupVisible in updateMenuVisibility.
            val mi2 = menu.add(3, 3, 2, "temp")
            mi2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            secondaryMenuHandler?.bind(challengeActivity, mi2)
        }
        return true
    }

    fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // When leftButtonItem is null, the let yields null and the activity finishes.
                leftButtonItem.let {
                    it?.handleClick(challengeActivity)
                } ?: challengeActivity.finish()
                return true
            }
        }

        // Any other item returns false, so default handling continues.
        return false
    }

    /**
     * Applies the three flags to groups 1 to 3. Returning true lets the menu be displayed.
     */
    fun updateMenuVisibility(menu: Menu): Boolean {
        menu.setGroupVisible(1, mainGroupVisible)
        menu.setGroupVisible(2, backGroupVisible)
        menu.setGroupVisible(3, secondaryGroupVisible)
        return true
    }

    /**
     * Hides every group and disables the left button.
     */
    fun disableQuestionBar() {
        setMenuGroupFlags(false, false, false)
        this.leftButtonItem?.updateStatus(
            this.challengeActivity,
            LeftQuestionBarButtonItem.Status.DISABLED
        )
    }

    /**
     * Takes the else branch of setMenuGroupFlags because showMain is false. Only group 3 is shown,
     * and the left button is disabled.
     */
    fun disableQuestionBarNoNav() {
        setMenuGroupFlags(false, true, false)
        this.leftButtonItem?.updateStatus(
            this.challengeActivity,
            LeftQuestionBarButtonItem.Status.DISABLED
        )
    }

    /**
     * showSecondary sets group 3 (secondaryGroupVisible) and showBack sets group 2
     * (backGroupVisible). When main and secondary are both requested and a secondary handler
     * exists, only group 3 is shown, and the back flag keeps its previous value.
     */
    fun setMenuGroupFlags(showMain: Boolean, showSecondary: Boolean,showBack: Boolean) {
        // Example: with a bookmark handler, (true, true, false) leaves main false, secondary true
        // and back unchanged. Without a secondary handler, the same call shows main and secondary
        // and hides back.
        if (showMain && this.secondaryMenuHandler != null && showSecondary) {
            this.mainGroupVisible = false
            this.secondaryGroupVisible = true
        } else {
            this.mainGroupVisible = showMain
            this.secondaryGroupVisible = showSecondary
            this.backGroupVisible = showBack
        }
        // Invalidating the menu makes the flags take effect when the menu is prepared again.
        challengeActivity.invalidateOptionsMenu()
    }


    /**
     * Shows only group 2, turns the left button into a back button, and swaps the custom view for
     * the title.
     */
    fun showBackButton() {
        setMenuGroupFlags(false, false, true)
        this.leftButtonItem?.updateStatus(
            this.challengeActivity,
            LeftQuestionBarButtonItem.Status.BACK_BUTTON
        )

        actionBarCustomView?.let {
            challengeActivity.supportActionBar?.setDisplayShowTitleEnabled(true)
            actionBarCustomView.setVisibility(View.GONE)
        }
    }

    fun onQuestionShown(question: Question) {
        // The question is stored before setMenuGroupFlags invalidates the menu, so a rebuild
        // through addMenuItems can add its hint item.
        shownQuestion = question
        setMenuGroupFlags(false, false, false)

        leftButtonItem?.updateStatus(
            challengeActivity,
            LeftQuestionBarButtonItem.Status.DISABLED
        )
        // For BookmarkMenuHandler, setQuestion also refreshes the icon.
        primaryMenuHandler?.setQuestion(question)
        if (secondaryMenuHandler != null) {
            secondaryMenuHandler?.setQuestion(question)
        }
    }

    /**
     * Reverses the title change made by showBackButton. It does not touch the group flags.
     */
    fun showQuestionIndexBar() {
        this.leftButtonItem?.updateStatus(
            challengeActivity,
            LeftQuestionBarButtonItem.Status.DISABLED
        )
        actionBarCustomView?.let {
            challengeActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
            actionBarCustomView.setVisibility(View.VISIBLE)
        }
    }

    fun enableQuestionBar() {
        // Shows group 1 only. Because showSecondary is false, the else branch also hides groups 2
        // and 3.
        setMenuGroupFlags(true, false, false)
        leftButtonItem?.updateStatus(
            challengeActivity,
            LeftQuestionBarButtonItem.Status.ENABLED
        )
    }


    companion object {
    }
}
