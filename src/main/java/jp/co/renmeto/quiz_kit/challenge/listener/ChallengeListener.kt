/*
 * Contract for objects that attach to a ChallengeActivity and report readiness.
 */
package jp.co.renmeto.quiz_kit.challenge.listener

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

interface ChallengeListener {
    val isReady: Boolean
    fun attach(challengeActivity: ChallengeActivity)
}
