/*
 * Implements ChallengeCallback with both methods empty, so loading a challenge or answering a
 * question triggers nothing through this listener.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

object NoopChallengeListener :
    ChallengeCallback {
    override fun onChallengeLoaded(challenge: Challenge) {
    }

    override fun onAnswered(challengeService: ChallengeService, userChoice: UserChoice) {
    }
}
