/*
 * ChallengeResult2 with user input hidden and the explanation never shown; hasAnswerExplanation
 * still follows the challenge flag or showExplanation.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class NoExplanationResult(challenge: Challenge, showExplanation: Boolean) :
    ChallengeResult2(challenge, showExplanation, false) {
    override fun isExplanationShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }
}
