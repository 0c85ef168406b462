/*
 * Wraps a Five SDK interstitial as an AdSplashInterstitial. Each load call builds a new SDK
 * interstitial for the spot's environmental spot ID and attaches a listener that forwards click,
 * close, load and start events to the base notify methods. It then starts an async load and calls
 * the superclass load. Errors schedule delayed calls back into load, and one retry counter is
 * shared by every attempt until the failure is reported. isReady and show read the SDK object's
 * state under the instance lock.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState

import jp.co.renmeto.quiz_kit.util.Logger

internal class FiveAdInterstitial internal constructor(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {

    /**
     * Replaced on every load call, so a retry drops the previous SDK object and its listener; null
     * until the first load.
     */
    internal var interstitial : com.five_corp.ad.FiveAdInterstitial? = null

    /**
     * Counts error-triggered reloads for this instance; it is only ever incremented, never reset.
     */
    private var mNoCacheReloaded = 0

    @Synchronized
    override fun isReady(): Boolean {
        // A missing interstitial counts as ERROR, so this is true only when the SDK reports
        // LOADED.
        return (interstitial?.state ?: FiveAdState.ERROR) == FiveAdState.LOADED
    }

    override fun onAdRequestTimeout() {
    }

    override fun load(activity: Activity) {
        this.interstitial = com.five_corp.ad.FiveAdInterstitial(activity, adSpot.environmentalSpotID)
        interstitial?.let { interstitial->
            interstitial.setListener(object : FiveAdListener {
                override fun onFiveAdClick(ad: FiveAdInterface) {
                    notifyOnAdClicked()
                }

                override fun onFiveAdClose(ad: FiveAdInterface) {
                    notifyOnAdClosed()
                }

                override fun onFiveAdError(ad: FiveAdInterface, error: FiveAdListener.ErrorCode) {
                    // Retry a limited number of times before reporting the failure
                    if (mNoCacheReloaded < 5) {
                        Logger.log("FiveAd AdFailed NO_CACHED_AD so reload")
                        // The counter rises before the reload is posted, so counts 0 to 4 give
                        // five retries 400 ms apart, and the sixth error reaches
                        // notifyOnAdFailedToLoad.
                        ++mNoCacheReloaded

                        // Posted to the main looper so the retry runs on the UI thread and
                        // re-enters the outer load, which calls super.load again.
                        Handler(Looper.getMainLooper()).postDelayed({ load(activity) },400)
                    } else {
                        notifyOnAdFailedToLoad(error.toInt(), error.toString())
                    }
                }

                override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
                }

                override fun onFiveAdLoad(ad: FiveAdInterface) {
                    notifyOnAdLoaded()
                }

                override fun onFiveAdPause(ad: FiveAdInterface) {
                }

                override fun onFiveAdRecover(ad: FiveAdInterface) {
                }

                override fun onFiveAdReplay(ad: FiveAdInterface) {
                }

                override fun onFiveAdResume(ad: FiveAdInterface) {
                }

                override fun onFiveAdStall(ad: FiveAdInterface) {
                }

                override fun onFiveAdStart(ad: FiveAdInterface) {
                    notifyOnAdOpened()
                }

                override fun onFiveAdViewThrough(ad: FiveAdInterface) {
                }
            })
        }
        interstitial?.loadAdAsync()
        super.load(activity)
    }

    @Synchronized
    override fun show() {
        // Before the first load there is nothing to show, so the call is ignored.
        if (interstitial == null) {
            return
        }

        // A false return from the SDK is reported through the load-failure callback, with the
        // ERROR state's int as the code.
        if (interstitial?.show() == false) {
            notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show")
        }
    }
}
