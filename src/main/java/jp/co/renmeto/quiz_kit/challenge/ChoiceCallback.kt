/*
 * Contract for receiving a user's answer to a challenge, moving to the next question, and
 * supplying a view.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface ChoiceCallback {
    fun onAnswered(challenge: Challenge, answer: UserChoice)

    fun onNext()
    fun getView(): View
}
