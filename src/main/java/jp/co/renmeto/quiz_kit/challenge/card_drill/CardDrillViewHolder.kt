/*
 * Runs one card drill question screen: the description view is placed in the content layout above
 * the question index, and two buttons submit MARU or BATSU. A tap calls submitAnswer, which locks
 * both buttons, reveals the answer, plays a sound and hands a UserChoice to the activity.
 * onQuestionBound unlocks the buttons for the next card. The holder is its own ChallengeCallback,
 * setting the index text when a challenge loads and ignoring onAnswered.
 */
package jp.co.renmeto.quiz_kit.challenge.card_drill

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

open class CardDrillViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResId: Int,
    questionDescriptionView: QuestionView,
    shareButtonResourceID: Int
) : QuestionContentViewHolder(
    challengeActivity, layoutResId, questionDescriptionView, shareButtonResourceID
),
    ChallengeCallback {
    private val questionIndexView: TextView
    private val choice1Button: Button
    private val choice0Button: Button

    init {
        // The view fills the parent but ends above the question index, so the layout must contain
        // a view with that id for the bottom to be bounded.
        val descriptionParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        descriptionParams.addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_index)

        // descriptionView is nullable in the base class, and !! throws NullPointerException if it
        // is null.
        descriptionView!!.layoutParams = descriptionParams
        contentView.addView(descriptionView, descriptionParams)
        val descriptionPaddingBottom = challengeActivity.resources
            .getDimensionPixelSize(R.dimen.qk_challenge_question_description_padding_bottom)

        // Padding is applied only for a positive dimension; setPadding also zeroes the other three
        // sides.
        if (descriptionPaddingBottom > 0) {
            descriptionView!!.setPadding(0, 0, 0, descriptionPaddingBottom)
        }

        // Each cast throws if the layout lacks the id, since findViewById then returns null.
        questionIndexView = contentView
            .findViewById<View?>(R.id.qk_challenge_question_index) as TextView
        choice1Button = contentView
            .findViewById<View?>(R.id.qk_challenge_mc_question_user_input_choice1_button) as Button
        choice0Button = contentView
            .findViewById<View?>(R.id.qk_challenge_mc_question_user_input_choice0_button) as Button
        choice1Button.setOnClickListener(View.OnClickListener {
            submitAnswer(
                AnswerKind.MARU
            )
        })
        choice0Button.setOnClickListener(View.OnClickListener {
            submitAnswer(
                AnswerKind.BATSU
            )
        })
    }

    /**
     * The buttons are disabled first, so further taps cannot submit again until onQuestionBound.
     * With no current question the answer is still shown and the sound played, but nothing reaches
     * the activity. The user input is sent as an empty string.
     */
    fun submitAnswer(answer: AnswerKind) {
        setChoicesEnabled(false)

        setShowAnswer(true)
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        val question = currentQuestion
        if (question != null) {
            challengeActivity.answer(UserChoice(question, answer, ""))
        }
    }

    fun setChoicesEnabled(enabled: Boolean) {
        choice1Button.isEnabled = enabled
        choice0Button.isEnabled = enabled
    }

    /**
     * Returning this routes the challenge callbacks below back into this holder.
     */
    override val resultRenderer: ChallengeCallback
        get() = this

    override fun createShareBitmap(): Bitmap? {
        return null
    }

    override fun onChallengeLoaded(challenge: Challenge) {
        questionIndexView.text = QuizKit.app.appType.getChallengeQuestionIndexString(
            contentView.context,
            challenge
        )
    }

    override fun onQuestionBound(question: Question) {
        // Unlocks the buttons that submitAnswer disabled, ready for the new question.
        setChoicesEnabled(true)
        super.onQuestionBound(question)
    }

    override fun onAnswered(
        challengeService: ChallengeService, userChoice: UserChoice
    ) {
    }
}
