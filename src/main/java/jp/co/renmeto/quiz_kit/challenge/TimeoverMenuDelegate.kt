/*
 * Menu item that gives up the current question. A click plays the input sound and answers with a
 * timeover choice.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class TimeoverMenuDelegate
@JvmOverloads
constructor(@StringRes private val titleResId: Int = R.string.qk_pass) : MenuItemDelegate() {

    override fun bind(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        super.bind(challengeActivity, menuItem)
        this.setTitleRes(titleResId)
        this.setClickListener(MenuItem.OnMenuItemClickListener { menuItem ->
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
            question?.also {
                challengeActivity.answer(UserChoice.createTimeoverChoice(it))
            }
            // Returns false, leaving the click unconsumed.
            false
        })
    }
}
