/*
 * Binds the button-style question layout: it looks up the question index label, an optional
 * extra-description button and the user input view, then registers itself as that view's owner and
 * as the result view. The holder is also its own ChallengeCallback, so challenge loads and updates
 * arrive here. A load rewrites the index label, and each update decides whether the
 * extra-description button is shown and wired.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexTextUpdater
import jp.co.renmeto.quiz_kit.challenge.listener.DefaultChallengeListener
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ButtonQuestionViewHolder(
    challengeActivity: ChallengeActivity, questionDescriptionViewResourceID: Int
) : QuestionContentViewHolder(
    challengeActivity, R.layout.qk_challenge_button2_question_content, questionDescriptionViewResourceID, 0
), ChallengeCallback {
    private val questionIndexView: TextView =
        contentView.findViewById<View>(R.id.qk_challenge_question_index) as TextView
    private val extraDescriptionButton: Button?

    init {
        extraDescriptionButton = contentView
            .findViewById(R.id.qk_challenge_question_show_extra_description)
        // The double-bang means the layout must contain this view; construction throws otherwise.
        val userInputView: AbstractButtonUserIOView =
            contentView.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)!!
        userInputView.owner = this
        setQuestionResultView(userInputView)

        // The shared typeface is applied only when the app has one configured; otherwise the
        // layout's own typeface stays.
        if (QuizKit.app.challengeTextTypeFace != null) {
            questionIndexView.typeface = QuizKit.app.challengeTextTypeFace
        }
    }

    private fun onExtraDescriptionClick(view: View) {
        challengeActivity.instructionPresenter.attach(challengeActivity)
    }

    override fun createShareBitmap(): Bitmap? {
        return null
    }

    override val resultRenderer: ChallengeCallback
        get() = this

    override fun onAnswered(challengeService: ChallengeService, answer: UserChoice) {
    }

    override fun onChallengeLoaded(challenge: Challenge) {
        QuestionIndexTextUpdater.renderQuestionIndex(questionIndexView, challenge)
    }

    override fun onChallengeUpdated(challenge: Challenge) {
        super.onChallengeUpdated(challenge)
        // The button is shown and wired only when a non-default instruction presenter reports
        // itself ready; on any other update it is hidden. Each update that shows it sets a new
        // click listener, which replaces the old one.
        if (challengeActivity.instructionPresenter != DefaultChallengeListener.INSTANCE &&
            challengeActivity.instructionPresenter.isReady
        ) {
            extraDescriptionButton?.setOnClickListener(View.OnClickListener { onExtraDescriptionClick(it) })
            extraDescriptionButton?.visibility = View.VISIBLE
        } else {
            extraDescriptionButton?.visibility = View.GONE
        }
    }
}
