package jp.co.renmeto.quiz_kit.challenge

/**
 * A per-question timer. Every delegate in the list receives the stop, resume and tick callbacks.
 */
interface QuestionTimerInterface {

    interface QuestionTimerDelegateInterface {
        fun onTimerStopped(questionTimer: QuestionTimerInterface)
        fun onTimerResumed(questionTimer: QuestionTimerInterface)
        /**
         * Each tick reports the elapsed time and the remaining time together.
         */
        fun onTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long)
    }

    val delegates: List<QuestionTimerDelegateInterface>
    val isRunning: Boolean
    val passedTime: Long

    fun start()
    fun abort()
    fun resume(newDelegates: List<QuestionTimerDelegateInterface>)
    fun stop()

}
