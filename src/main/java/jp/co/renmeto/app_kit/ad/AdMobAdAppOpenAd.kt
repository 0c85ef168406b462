/*
 * Loads and shows an AdMob app-open ad. It shows one when load() is called, and again each time
 * the app comes back to the foreground after the home button. load() starts a seven-second
 * timeout, then either shows a cached ad or fetches one; when that path ends, setLifecycle()
 * registers activity callbacks that track the current activity and a process observer that fetches
 * on background and shows on foreground. A broadcast receiver sets isHomePressed, which the
 * observer reads and clears on the next start. Listener events go out through the notify helpers,
 * and the load and failure helpers also set adLoadOrErrorEventOccurred.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.StudyBaseActivity

class AdMobAdAppOpenAd(private val application: Application, override val adSpot: AdSpot) : AdSupplier {
    companion object {
        /**
         * Delay in milliseconds (7 s) after which load() reports a "Timeout" failure, unless a
         * fetch result or a cached ad removed the pending runnable first.
         */
        const val TIMEOUT_INTERVAL: Long = 7 * 1000
    }

    override var adListener : AdListener? = null
    override var adLoadOrErrorEventOccurred: Boolean = false

    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0L

    private var isShowingAd: Boolean = false
    /**
     * Set by the timeout runnable and read-and-cleared by load()'s fetch callback; while it is
     * set, notifyOnAdLoaded() records the event but does not call the listener.
     */
    private var loadTimedOut: Boolean = false
    /**
     * Set by HomeButtonReceive when a close-system-dialogs broadcast arrives, and consumed and
     * reset by the process observer's start().
     */
    private var isHomePressed: Boolean = false

    /**
     * Activity the ad is shown on. load() sets it first; after that the lifecycle callbacks keep
     * it on the most recently started or resumed activity and clear it when any activity is
     * destroyed, in which case showAdIfAvailable() shows nothing.
     */
    private var currentActivity: Activity? = null
    private var homeButtonReceive: HomeButtonReceive? = null
    private var adMobAdAppOpenAdActivityLifecycleCallbacks: AdMobAdAppOpenAdActivityLifecycleCallbacks? = null
    private var adMobAdAppOpenAdLifecycleObserver: AdMobAdAppOpenAdLifecycleObserver? = null

    /**
     * The per-activity hooks required by AdSupplier do nothing here; tracking instead goes through
     * the application-wide callbacks and process observer registered by setLifecycle().
     */
    override fun onDestroy(activity: Activity) {
    }
    override fun onPause(activity: Activity) {
    }
    override fun onResume(activity: Activity) {
    }
    override fun onStart(activity: Activity) {
    }
    override fun onStop(activity: Activity) {
    }

    override fun load(activity: Activity) {
        // Show the ad (if available) when the Activity loads for the first time
        currentActivity = activity

        // Main-looper handler, so the timeout runnable and the listener call it makes run on the
        // UI thread.
        val handler = Handler(Looper.getMainLooper())
        val runnableFailed: Runnable = object : Runnable {
            override fun run() {
                loadTimedOut = true
                notifyOnAdFailedToLoad(0, "Timeout")

                setLifecycle()
            }
        }
        handler.postDelayed(runnableFailed, TIMEOUT_INTERVAL)

        // A cached ad younger than four hours is shown at once and the timeout is cancelled; this
        // path does not call setLifecycle().
        if (isAdAvailable()) {
            handler.removeCallbacks(runnableFailed)
            showAdIfAvailable {
            }
        } else {
            fetchAd { isLoaded ->
                handler.removeCallbacks(runnableFailed)
                // The flag is read and cleared before deciding, so the next load() starts clean;
                // an ad that arrives after the timeout was already reported as a failure is stored
                // but not shown.
                val timedOut = loadTimedOut
                loadTimedOut = false

                if (isLoaded && !timedOut) {
                    showAdIfAvailable {
                        setLifecycle()
                    }
                } else {
                    setLifecycle()
                }
            }
        }
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        // An ad loaded 3 h ago gives 10,800,000 ms, under the 14,400,000 ms (4 h) limit, so it
        // stays usable; at 4 h or more it counts as expired.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour = 3600000
        return dateDifference < numMilliSecondsPerHour * 4
    }

    /**
     * Check if ad exists and can be shown.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo()
    }

    /**
     * Request an ad.
     */
    private fun fetchAd(onFinished: (Boolean) -> Unit) {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // Reports false (nothing new loaded) when a fresh ad is already held; load() never
            // reaches this branch because it checks isAdAvailable() first.
            onFinished.invoke(false)
            return
        }

        val loadCallback = object :
            AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The ad and its timestamp are stored before notifying, so the listener and
                // onFinished both see isAdAvailable() as true.
                loadTime = Date().time
                notifyOnAdLoaded()

                onFinished.invoke(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                notifyOnAdFailedToLoad(loadAdError.code, "$loadAdError")

                onFinished.invoke(false)
            }
        }
        val request = AdMobAdNetwork.buildRequest()
        AppOpenAd.load(
            application, adSpot.environmentalSpotID, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )

    }

    /**
     * Shows the ad if one isn't already showing.
     */
    internal fun showAdIfAvailable(onFinished: () -> Unit) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // Dismissal drops the ad so the next fetchAd() requests a new one; showing sets
            // isShowingAd so further show requests are ignored until dismissal.
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false

                        notifyOnAdClosed()

                        onFinished.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                        // A null error returns here without calling onFinished, so load()'s
                        // setLifecycle() step does not run for it.
                        if (adError == null) {
                            return
                        }
                        notifyOnAdFailedToLoad(adError.code, "${adError.domain}/${adError.message}")

                        onFinished.invoke()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        notifyOnAdOpened()
                    }
                }

            // If the guard above fails or no activity is tracked, nothing is shown and onFinished
            // is never invoked.
            currentActivity?.let {
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                appOpenAd?.show(it)
            }
        }
    }

    private fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        // notifyOnAdLoaded() runs inside the load callback before load()'s onFinished clears
        // loadTimedOut, so a load that finishes after the timeout does not reach the listener.
        if (loadTimedOut) {
            return
        }

        adListener?.onAdLoaded()
    }
    private fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true

        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }
    private fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }
    private fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    /**
     * Each null check lets the activity callbacks and the process observer be registered at most
     * once per instance, however many load paths reach here.
     */
    internal fun setLifecycle() {
        if (adMobAdAppOpenAdActivityLifecycleCallbacks == null) {
            adMobAdAppOpenAdActivityLifecycleCallbacks = AdMobAdAppOpenAdActivityLifecycleCallbacks()

            application.registerActivityLifecycleCallbacks(adMobAdAppOpenAdActivityLifecycleCallbacks)
        }

        if (adMobAdAppOpenAdLifecycleObserver == null) {
            adMobAdAppOpenAdLifecycleObserver = AdMobAdAppOpenAdLifecycleObserver()

            ProcessLifecycleOwner.get().lifecycle.addObserver(adMobAdAppOpenAdLifecycleObserver!!)
        }
    }

    inner class AdMobAdAppOpenAdLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun start() {
            // On return to the foreground after the home button, a cached ad is shown unless an
            // interstitial is on screen; any other return just clears the flag.
            if (isHomePressed && !QuizKit.adManager.isInterstitialShowing) {
                showAdIfAvailable {
                }
            }
            isHomePressed = false
        }

        /**
         * When the whole process goes to the background, an ad is prefetched with a no-op
         * completion so one is ready for the next start; fetchAd() skips the request if a fresh ad
         * is already held.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop() {
            // まだnotifyするタイミングでないので何もしない
            fetchAd {
            }
        }
    }

    inner class AdMobAdAppOpenAdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The home-button receiver is registered on the application only the first time a
            // StudyBaseActivity is created.
            if (activity is StudyBaseActivity) {
                if (homeButtonReceive == null) {
                    homeButtonReceive =
                        HomeButtonReceive()
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                    application.registerReceiver(homeButtonReceive, intentFilter)
                }
            }
        }
        override fun onActivityDestroyed(activity: Activity) {
            currentActivity = null
        }
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }
        override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
        }
        override fun onActivityPaused(activity: Activity) {
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
        override fun onActivityStopped(activity: Activity) {
        }
    }

    inner class HomeButtonReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            isHomePressed = true
        }
    }
}
