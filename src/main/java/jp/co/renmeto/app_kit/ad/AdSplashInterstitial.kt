/*
 * Polls on the main thread every 100 ms. Readiness is checked before the event flag, and the flag
 * before the timeout. A subclass must make isReady() true before it notifies loaded, or polling
 * stops on the flag without calling show().
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * スプラッシュ画面などで使うインタースティシャル広告の基底クラス。
 * load() の後、インタースティシャル枠では準備ができ次第そのまま表示する。TIMEOUT_INTERVAL 以内に準備も失敗通知も
 * なければ onAdRequestTimeout() を呼び、読み込み失敗 "Timeout" を通知する。
 */
abstract class AdSplashInterstitial(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    companion object {
        const val TIMEOUT_INTERVAL: Long = 7 * 1000
        private const val CHECK_INTERVAL: Long = 100
    }

    open val isFullScreen: Boolean = false

    private val handler = Handler(Looper.getMainLooper())
    private var loadStartedAt: Long = 0

    private val readyCheck: Runnable = object : Runnable {
        override fun run() {
            when {
                // Wall, movie-reward and other non-interstitial types only stop polling when
                // ready, leaving show() to the caller.
                isReady() -> if (adSpot.adType == AdType.INTERSTITIAL) show()
                adLoadOrErrorEventOccurred -> {}
                // Example: a load at uptime 10000 ms times out at the first check at 17000 ms or
                // later. The failure notification also sets the flag.
                SystemClock.uptimeMillis() - loadStartedAt >= TIMEOUT_INTERVAL -> {
                    onAdRequestTimeout()
                    notifyOnAdFailedToLoad(0, "Timeout")
                }
                else -> handler.postDelayed(this, CHECK_INTERVAL)
            }
        }
    }

    /**
     * 時間内に読み込めなかったとき、読み込み中の広告を止める
     */
    abstract fun onAdRequestTimeout()

    override fun load(activity: Activity) {
        loadStartedAt = SystemClock.uptimeMillis()
        // Clearing the flag here keeps an event from an earlier load from ending the new check.
        adLoadOrErrorEventOccurred = false
        // A reload (e.g. a retry) restarts the single check instead of adding another.
        handler.removeCallbacks(readyCheck)
        handler.post(readyCheck)
    }

    override fun onDestroy(activity: Activity) {
        // Stops a pending check so nothing is shown after the activity is gone.
        handler.removeCallbacks(readyCheck)
    }
}
