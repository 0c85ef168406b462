/*
 * Counts down a question time limit and reports progress to delegates. start begins a fresh count,
 * abort pauses it and keeps the elapsed time, resume continues from that time with new delegates,
 * and stop ends it and forgets the elapsed time. Ticks come from a daemon java.util.Timer every
 * period milliseconds and are posted to the main thread through a Handler.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface.QuestionTimerDelegateInterface
import java.util.Timer
import java.util.TimerTask

class QuestionTimer @JvmOverloads constructor(
    durationSeconds: Int,
    delegates: List<QuestionTimerDelegateInterface>,
    private val period: Long = 1000L
) : QuestionTimerInterface {
    private val durationMillis = durationSeconds * 1000L
    val duration: Long
        get() = durationMillis

    private var startTime = 0L
    private var pausedElapsed = 0L
    private var timer: Timer? = null
    private var tickTask: TickTask? = null
    override var delegates: List<QuestionTimerDelegateInterface> =
            delegates

    override val passedTime: Long
        get() = System.currentTimeMillis() - startTime + pausedElapsed

    override val isRunning: Boolean
        get() = startTime != 0L && timer != null

    override fun abort() {
        delegates.forEach { delegate -> delegate.onTimerStopped(this) }
        delegates = emptyList()
        timer?.also {
            it.cancel()
            timer = null
            tickTask = null
            // Read before startTime is cleared, so it holds the real elapsed time; resume relies
            // on this value being non-zero.
            pausedElapsed = this.passedTime
            startTime = 0L
        }
    }

    override fun resume(newDelegates: List<QuestionTimerDelegateInterface>) {
        // There is nothing to resume after stop or before any abort, because pausedElapsed is 0
        // then.
        if (pausedElapsed == 0L) return
        delegates = newDelegates
        delegates.forEach { delegate -> delegate.onTimerResumed(this) }
        startTime = System.currentTimeMillis()
        tickTask = TickTask()
        timer = Timer(true).also {
            // The first tick has no delay, so delegates see the resumed remaining time at once.
            it.schedule(tickTask, 0L, period)
        }
    }

    override fun start() {
        this.stop()
        // The initial tick is sent on the caller's thread with 0 elapsed and the full duration.
        // Scheduled ticks begin one period later.
        delegates.forEach { delegate -> delegate.onTick(this, 0, duration) }
        startTime = System.currentTimeMillis()
        pausedElapsed = 0L
        tickTask = TickTask()
        timer = Timer(true).also {
            it.schedule(tickTask, this.period, this.period)
        }
    }

    override fun stop() {
        delegates.forEach { delegate -> delegate.onTimerStopped(this) }
        timer?.also {
            it.cancel()
            timer = null
            tickTask = null
            startTime = 0L
            pausedElapsed = 0L
        }
    }

    inner class TickTask : TimerTask() {
        val currentElapsed: Long get() = elapsedMillis
        var remainingMillis = 0L
            private set
        private var elapsedMillis = 0L

        private fun notifyTick(timer: QuestionTimer, task: TickTask) {
            timer.delegates.forEach { delegate ->
                delegate.onTick(timer, task.currentElapsed, task.remainingMillis)
            }
        }

        override fun run() {
            // Example: durationSeconds 30 gives a duration of 30000. After 31500 ms the remaining
            // time is -1500 and the tick is still posted; after 32500 ms it is -2500 and the tick
            // is dropped.
            elapsedMillis = this@QuestionTimer.passedTime
            remainingMillis = this@QuestionTimer.duration - elapsedMillis
            // Ticks more than two seconds past the duration are not delivered
            if (remainingMillis < -2000L) return
            // run executes on the Timer thread, so delegates are called through the main-looper
            // handler instead.
            handler.post { notifyTick(this@QuestionTimer, this) }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
}
