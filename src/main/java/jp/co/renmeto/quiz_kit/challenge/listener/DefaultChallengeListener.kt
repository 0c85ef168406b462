/*
 * Implements ChallengeListener with isReady fixed at false and an attach that ignores the
 * activity; INSTANCE holds one shared object.
 */
package jp.co.renmeto.quiz_kit.challenge.listener

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

// Shared no-op listener; never reports ready.
class DefaultChallengeListener : ChallengeListener {
    override val isReady: Boolean = false

    override fun attach(challengeActivity: ChallengeActivity) {}

    companion object {
        val INSTANCE = DefaultChallengeListener()
    }
}
