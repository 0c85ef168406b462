/*
 * A view holder for a multiple-choice HTML question, with a split and a non-split layout chosen by
 * the split flag. In split mode the done button is built in code and handed to the split
 * description view, and there are no sound buttons. Otherwise the done and sound buttons come from
 * the layout. A done click collects the user's choices asynchronously from the description view.
 * It then sends them to challengeActivity.answerMultipleChoices or shows an error toast. The click
 * listener is attached in onChallengeUpdated.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.PlaySoundButton
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.FlashingButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The layout depends on split, and both layouts use qk_challenge_question_description as the
 * description view.
 */
class DaimonHTMLMCQuestionContentViewHolder constructor(challengeActivity: ChallengeActivity, private val split: Boolean)
    : QuestionContentViewHolder(challengeActivity,
        if (split) R.layout.qk_challenge_daimon_html_mc_split_question_content
        else R.layout.qk_challenge_daimon_html_mc_question_content,
        R.id.qk_challenge_question_description, 0) {

    /**
     * Built in code when split, otherwise looked up in the layout.
     */
    private val doneButton : Button

    /**
     * Both sound buttons are null in split mode, so every use goes through ?.
     */
    private val startSoundButton: PlaySoundButton?
    private var questionSoundButton: PlaySoundButton?

    init {
        doneButton = if (split) {
            val doneButton = FlashingButton(challengeActivity)
            doneButton.setText(R.string.qk_challenge_daimon_html_mc_split_done)
            doneButton.setBackgroundResource(R.drawable.qk_challenge_daimon_html_mc_split_done_button_background)
            doneButton.setTextColor(Color.WHITE)
            doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_small_textSize).toFloat())
            doneButton.setTypeface(Typeface.DEFAULT_BOLD)
            doneButton.setPadding(0, 0, 0, 0)
            doneButton.gravity = Gravity.CENTER
            // The split description view receives the button through its doneButton property; if
            // descriptionView is null, the button is still returned but placed nowhere.
            val splitDescription = descriptionView as DaimonHTMLMCSplitQuestionDescriptionView?
            splitDescription?.doneButton = doneButton
            doneButton
        } else {
            contentView.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_done) as Button
        }

        startSoundButton = if (!split) {
            val playSoundButton = contentView.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_start_play_sound) as PlaySoundButton
            playSoundButton.setPlaySoundOneTime(true)
            playSoundButton
        } else {
            null
        }

        questionSoundButton = if (!split) {
            contentView.findViewById<View>(R.id.qk_challenge_question_play_sound) as PlaySoundButton
        } else {
            null
        }
    }

    /**
     * Always true, so onQuestionBound's branch depends only on question.hasSound.
     */
    private fun hasSoundSupport(): Boolean {
        // There is always sound here
        return true
    }

    private fun onDoneClicked(view : View) {
        val descriptionView = this.descriptionView as DaimonHTMLMCQuestionDescriptionView
        // Disabled during collection so repeated taps do not start a second one; re-enabled on
        // both success and failure.
        doneButton.isEnabled = false
        val coroutineScope:CoroutineScope = MainScope()
        coroutineScope.launch(Dispatchers.Main) {
            val result = descriptionView.collectUserChoices()
            doneButton.isEnabled = true
            // On failure no answer is sent and the user only sees the toast.
            if (result.isSuccess){
                result.getOrNull()?.let {
                    challengeActivity.answerMultipleChoices(it)
                }
            } else {
                Toast.makeText(
                    challengeActivity,
                    R.string.qk_challenge_daimon_html_mc_html_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The done button is shown in both branches; sound buttons are shown only when the question
     * has sound and are given that question.
     */
    override fun onQuestionBound(question: Question) {
        if (hasSoundSupport() && question.hasSound) {
            startSoundButton?.setQuestionForDescription(question)
            questionSoundButton?.setQuestionForDescription(question)
            doneButton.visibility = View.VISIBLE
            startSoundButton?.visibility = View.VISIBLE
            questionSoundButton?.visibility = View.VISIBLE
        } else {
            doneButton.visibility = View.VISIBLE
            startSoundButton?.visibility = View.GONE
            questionSoundButton?.visibility = View.GONE
        }
    }

    override fun onChallengeUpdated(challenge: Challenge) {
        super.onChallengeUpdated(challenge)
        // Set on every challenge update, replacing any earlier listener.
        doneButton.setOnClickListener { v -> onDoneClicked(v) }
    }
}
