/*
 * QuestionTimerInterface implementation that never runs: it has no delegates and always reports 0
 * passed time. The private constructor makes instance the only object.
 */
package jp.co.renmeto.quiz_kit.challenge

class NullQuestionTimer private constructor() : QuestionTimerInterface {
    private var elapsedMillis = 0L
    override val delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface> = emptyList()

    override val passedTime: Long
        get() = elapsedMillis

    override val isRunning: Boolean
        get() = false

    /**
     * Every control call is ignored, so callers can start, stop, abort or resume it freely.
     */
    override fun abort() {
        // Nothing
    }

    override fun resume(newDelegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
        // Nothing
    }

    override fun start() {
        // Nothing
    }

    override fun stop() {
        // Nothing
    }

    companion object {
        @JvmField
        val instance = NullQuestionTimer()
    }
}
