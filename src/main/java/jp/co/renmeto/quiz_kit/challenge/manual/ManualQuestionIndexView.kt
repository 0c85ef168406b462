/*
 * Draws a row of per-question index icons for a challenge and updates them as the challenge moves
 * on. Setting answerCount rebuilds the row. onChallengeLoaded restores the numbered icons at the
 * first question and marks the current icon with the active background. onAnswered swaps the
 * current icon's image for a correct or wrong mark. Both callbacks take the position from the
 * challenge status index, so that index must follow the child order built by answerCount.
 */
package jp.co.renmeto.quiz_kit.challenge.manual

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ManualQuestionIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ChallengeCallback {
    var answerCount: Int = 0
        set(value) {
            // Setting the same positive count again keeps the current icons, but zero always
            // clears the row.
            if (value > 0 && answerCount == value) {
                return
            }
            removeAllViews()
            field = value
            // The context must be an Activity, or this cast throws.
            val screenSize = AppFrameMetrics.getScreenSize((context as Activity).windowManager)
            // Leaves room for one extra slot: a 1080 px wide screen with 5 answers gives 1080 / 6
            // = 180 px per icon.
            val iconWidth: Int = screenSize.x / (value + 1)
            val iconHeight: Int = (context.resources
                .getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height) * 0.6).toInt()
            for (i in 0 until value) {
                val icon = ImageView(context)
                icon.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
                addView(icon, iconWidth, iconHeight)
            }
        }

    private fun resetIndexIcons() {
        val childCount: Int = childCount
        var iconCount = 0
        while (iconCount < childCount) {
            // Stops at the first child that is not an ImageView.
            val icon = getChildAt(iconCount) as? ImageView ?: break
            icon.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            val iconResourceID = when (iconCount) {
                0 -> R.drawable.qk_challenge_mc_question_user_input_choice1
                1 -> R.drawable.qk_challenge_mc_question_user_input_choice2
                2 -> R.drawable.qk_challenge_mc_question_user_input_choice3
                3 -> R.drawable.qk_challenge_mc_question_user_input_choice4
                4 -> R.drawable.qk_challenge_mc_question_user_input_choice5
                // no number icon beyond the fifth position
                else -> -1
            }
            icon.setImageResource(iconResourceID)
            iconCount++
        }
    }

    override fun onChallengeLoaded(challenge: Challenge) {
        // Index 0 means a fresh run, so every icon gets its number and plain background back;
        // icons activated at later positions keep the active background until this happens.
        if (challenge.status.index == 0) {
            resetIndexIcons()
        }
        (getChildAt(challenge.status.index) as? ImageView)?.setBackgroundResource(
            R.drawable.qk_challenge_user_io_number_active_background
        )
    }

    override fun onAnswered(challengeService: ChallengeService, userChoice: UserChoice) {
        // getChildAt returns null past the last child, so an index beyond answerCount changes
        // nothing.
        val index = challengeService.challenge.status.index
        (getChildAt(index) as? ImageView)?.setImageResource(
            when (userChoice.answerKind) {
                // Only MARU counts as correct; every other kind shows the wrong mark.
                AnswerKind.MARU -> R.drawable.qk_challenge_result_question_answer_ok
                else -> R.drawable.qk_challenge_result_question_answer_ng
            }
        )
    }
}
