/*
 * Callback pair for a challenge screen: one call when a challenge has loaded and one when the user
 * has answered, passing the service involved.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

interface ChallengeCallback {
    fun onChallengeLoaded(challenge: Challenge)

    fun onAnswered(service: ChallengeService, userChoice: UserChoice)
}
