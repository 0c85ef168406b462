/*
 * Wraps work in a Runnable whose final run method executes doWork and then notifies an optional
 * CompletionListener, so subclasses supply only the work.
 */
package jp.co.renmeto.quiz_kit.util

/**
 * 処理実行完了時のコールバックができるRunnable
 */
abstract class CallbackRunnable : Runnable {
    /**
     * 処理完了時のコールバックを受け取るリスナ
     */
    @JvmField
    var listener: CompletionListener? = null

    /**
     * この箇所が実行される
     */
    abstract fun doWork()

    /**
     * 処理の実行と完了時のコールバック
     */
    final override fun run() {
        doWork()

        // This line is reached only if doWork returns normally, so an exception skips the
        // callback. A null listener means no one is notified.
        listener?.onFinished()
    }

    /**
     * リスナ・インターフェース
     */
    interface CompletionListener {
        fun onFinished()
    }
}
