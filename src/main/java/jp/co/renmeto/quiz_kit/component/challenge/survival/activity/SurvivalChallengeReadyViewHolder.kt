/*
 * Runs the survival mode's pre-start countdown in a ready view backed by a layout. notifyReady
 * resets the counter and posts the first tick at once. Separately, it schedules a timeout task for
 * 3000 ms that notifies the listener. Each tick shows the current number, plays a tick sound and
 * reposts itself one second later while the counter stays positive.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.CallbackRunnable
import jp.co.renmeto.quiz_kit.view.InsideCircleTextView

class SurvivalChallengeReadyViewHolder(
        private val challengeActivity: ChallengeActivity,
        parent: ViewGroup)
    : ChallengeReadyViewHolder(challengeActivity, parent, R.layout.qk_challenge_survival_challenge_ready) {

    /**
     * Constant true, so isReady reports readiness on every call.
     */
    private val enabled = true

    // Swallows touches so the countdown cannot be tapped through.
    @SuppressLint("ClickableViewAccessibility")
    private val countdownText: InsideCircleTextView? =
        container?.findViewById<InsideCircleTextView>(R.id.qk_challenge_survival_challenge_ready_text)?.apply {
            setOnTouchListener { _, _ -> true }
        }
    private var countdownValue = 3

    override fun isReady(): Boolean {
        return enabled
    }

    // Ticks 3, 2, 1 once per second and finishes the ready phase after three seconds.
    override fun notifyReady() {
        // Kept hidden until the first tick sets both the text and the visibility, so a number left
        // over from a previous run is not shown.
        countdownText?.visibility = View.INVISIBLE
        countdownValue = 3
        challengeActivity.postDelayedRunnable(tickRunnable, 0)
        challengeActivity.addPendingRunnable(timeoutTask, 3000)
    }

    private val tickRunnable = Runnable { tickCountdown() }
    private val timeoutTask = object : CallbackRunnable() {
        override fun doWork() {
            notifyListener()
        }
    }

    private fun tickCountdown() {
        countdownText?.visibility = View.VISIBLE
        countdownText?.text = "${countdownValue}"
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
        // The pre-decrement makes the ticks show 3, 2 and 1. After 1 is shown the counter reaches
        // 0, and no further tick is posted.
        if (--countdownValue > 0) {
            challengeActivity.postDelayedRunnable(tickRunnable, 1000)
        }
    }

    companion object
}
