/*
 * A question page whose layout must contain the index text view and the button input view. init
 * links the input view back to this holder and registers it as the result view, and the holder
 * returns itself as resultRenderer so challenge callbacks reach it. Loading a challenge updates
 * the index text; answers need no extra work here.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexTextUpdater
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * 問題文とボタン入出力 (AbstractButtonUserIOView) を持つ問題ページ. 自身が結果の通知先になる.
 */
open class ButtonQuestionContentViewHolder(
    challengeActivity: ChallengeActivity, layoutId: Int, descriptionViewId: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, descriptionViewId, 0), ChallengeCallback {
    /**
     * Because of !!, a layout without this id fails when the holder is constructed.
     */
    private val questionIndexView: TextView = contentView.findViewById<TextView>(R.id.qk_challenge_question_index)!!

    init {
        val userInputView: AbstractButtonUserIOView =
            contentView.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)!!
        userInputView.owner = this
        setQuestionResultView(userInputView)
    }

    fun questionIndexTextView(): TextView {
        return questionIndexView
    }

    override val resultRenderer: ChallengeCallback
        get() = this

    override fun onChallengeLoaded(challenge: Challenge) {
        QuestionIndexTextUpdater.renderQuestionIndex(questionIndexView, challenge)
    }

    override fun onAnswered(service: ChallengeService, userChoice: UserChoice) {
    }
}
