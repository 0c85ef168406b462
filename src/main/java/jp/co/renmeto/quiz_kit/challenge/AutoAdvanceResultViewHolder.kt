/*
 * A result view holder with no visible result. It ignores the question, and on each user choice
 * with autoAdvance set it calls notifyNext through a main-looper handler after 500 ms.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AutoAdvanceResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val autoAdvance: Boolean
) : QuestionResultViewHolder(challengeActivity, 0) {

    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis = 500

    override fun bindQuestion(challenge: Challenge, question: Question?) {
        // nothing
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        if (!autoAdvance) return
        handler.postDelayed({ advance() }, delayMillis.toLong())
    }

    /**
     * Passes itself to the listener's onClose and then onHint; nothing happens when no listener is
     * set.
     */
    override fun bindChallenge(challenge: Challenge) {
        listener?.onClose(this)
        listener?.onHint(this)
    }

    fun advance() {
        notifyNext()
    }
}
