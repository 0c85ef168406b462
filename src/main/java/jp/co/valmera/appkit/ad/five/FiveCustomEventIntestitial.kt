/*
 * Connects the Five SDK's interstitial ad to Google Mobile Ads custom-event mediation.
 * requestInterstitialAd finds the registered Five network, enables and starts it, resets the retry
 * counter, and then calls load. load creates a FiveAdInterstitial whose FiveListenerAdapter turns
 * Five callbacks into mediation listener calls. Load errors call load again on the main looper
 * after a delay until the counter reaches its limit. showInterstitial shows whichever interstitial
 * was created last.
 */
package jp.co.valmera.appkit.ad.five

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdInterstitial
import com.five_corp.ad.FiveAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.app_kit.ad.FiveAdNetwork
import jp.co.renmeto.quiz_kit.util.Logger

class FiveCustomEventIntestitial  : CustomEventInterstitial {

    /**
     * Replaced on every load, retries included, so showInterstitial always acts on the newest one;
     * it stays null until the first load.
     */
    private var interstitial: FiveAdInterstitial? = null

    /**
     * Counts the retries already scheduled for the current request. requestInterstitialAd resets
     * it and the adapter reads and increments it, so one request makes at most six load attempts.
     */
    internal var noCacheReloaded = 0

    fun load(activity: Activity, spotID: String, listener: CustomEventInterstitialListener) {

        this.interstitial = FiveAdInterstitial(activity, spotID)
        // The listener is attached before loadAdAsync so that callbacks from this load reach the
        // adapter.
        this.interstitial?.setListener(FiveListenerAdapter(listener, this, activity, spotID))
        this.interstitial?.loadAdAsync()

    }

    class FiveListenerAdapter( val listener: CustomEventInterstitialListener, val intestitial: FiveCustomEventIntestitial, val activity: Activity, val spotID: String) : FiveAdListener {

        /**
         * Each reload builds a new interstitial and a new adapter but passes on the same mediation
         * listener and spot ID.
         */
        private fun reload(outer: FiveCustomEventIntestitial, activity: Activity, spotID: String, listener: CustomEventInterstitialListener) {
            outer.load(activity, spotID, listener)
        }

        override fun onFiveAdClick(ad: FiveAdInterface) {
            listener.onAdClicked()
        }

        override fun onFiveAdClose(ad: FiveAdInterface) {
            listener.onAdClosed()
        }

        override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
            // Retry loading up to 5 times, 400 ms apart, before reporting the failure
            if (this.intestitial.noCacheReloaded < 5) {
                intestitial.noCacheReloaded += 1
                // Posting through the main looper delays the retry and runs it on the main thread,
                // whatever thread delivered the error.
                Handler(Looper.getMainLooper()).postDelayed({
                    reload(intestitial, activity, spotID, listener)
                }, 400)
            } else {
                // Reached at the sixth error: counters 0 to 4 each schedule a retry, and the
                // counter then stands at 5. The last attempt's error code is what gets reported.
                listener.onAdFailedToLoad(AdError(1, "five", errorCode.toString()))
            }
        }

        override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
        }

        override fun onFiveAdLoad(ad: FiveAdInterface) {
            listener.onAdLoaded()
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
            listener.onAdOpened()
        }

        override fun onFiveAdViewThrough(ad: FiveAdInterface) {
        }

    }

    override fun requestInterstitialAd(context: Context, listener: CustomEventInterstitialListener, serverParameter: String?, mediationAdRequest: MediationAdRequest, customEventExtras: Bundle?) {

        val adNetwork: AdNetwork? = Ad.getAdNetwork("Five")
        // A network registered under "Five" that is not a FiveAdNetwork is treated as missing.
        val network = if (adNetwork is FiveAdNetwork) { adNetwork } else { null }

        // serverParameter is needed because it becomes the Five spot ID in load.
        if (network == null || serverParameter == null) {
            listener.onAdFailedToLoad(AdError(1, "five", "FiveAdNetwordk is not created"))
            return
        }

        Logger.logWithContext(context, "FiveCustomEventLoad %s", serverParameter)

        network.enabled = true
        network.validAdTypes.add(FiveAdFormat.VIDEO_REWARD)
        network.loadFive(context)
        val activity = if ( context is Activity ) { context } else { null }
        // This check comes after the network has been enabled and loaded, so a context that is not
        // an Activity fails only after that setup.
        if(activity == null) { listener.onAdFailedToLoad(AdError(1, "five", "context is not activity")); return}
        // Resetting here gives each new request a fresh retry budget.
        this.noCacheReloaded = 0

        this.load(activity, serverParameter, listener)
    }

    override fun showInterstitial() {
        interstitial?.show()
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

}
