/*
 * Loads and shows an AdMob interstitial for one ad spot, building on AdSplashInterstitial. load()
 * resets the per-request state, increments a persisted use counter, starts the AdMob request and
 * then calls the base class's load(); the load callback stores the ad and notifies. isReady() is
 * true only while an ad is held. show() attaches a content callback that drops the ad on dismissal
 * or show failure, so each loaded ad is shown at most once.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    companion object {
        /**
         * Preference key under which the capped use count is kept across launches.
         */
        private const val ADMOD_AD_INTERSTITIAL_USE_COUNT = "admob_ad_interstitial_review_service_is_satisfaction"
    }

    override val isFullScreen: Boolean = true
    private var interstitialAd: InterstitialAd? = null
    private var adIsLoading: Boolean = false
    private var loadTimeAt: Long = 0
    private var isTimeout: Boolean = false
    private var useCount : Int = 0

    override fun load(activity: Activity) {
        adIsLoading = true
        loadTimeAt = System.currentTimeMillis()
        isTimeout = false
        // The counter is incremented once per load() call, before the request is made and whether
        // or not the load succeeds.
        useCount = incrementUseCount(activity)

        InterstitialAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    adIsLoading = false
                    notifyOnAdFailedToLoad(adError.code, "$adError")
                }

                // Listeners are notified after the ad is stored, so isReady() is true inside their
                // onAdLoaded.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@AdMobAdInterstitial.interstitialAd = interstitialAd
                    adIsLoading = false

                    notifyOnAdLoaded()
                }
            }
        )
        super.load(activity)
    }

    /**
     * This only records the timeout; the pending request is not cancelled, and its callback can
     * still store an ad.
     */
    override fun onAdRequestTimeout() {
        isTimeout = true
    }

    @Synchronized
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    @Synchronized
    override fun show() {
        if (interstitialAd == null) {
            return
        }
        interstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null

                notifyOnAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                interstitialAd = null
                // A null error is reported as code 0 with an empty description.
                notifyOnAdFailedToLoad(adError?.code ?: 0, "${if (null == adError) { "" } else { "$adError" }}")
            }

            override fun onAdShowedFullScreenContent() {
                notifyOnAdOpened()
            }
        }
        interstitialAd?.show(activity)
    }

    /**
     * Returns the stored count plus one, capped at 10. A stored 9 becomes 10 and is saved with
     * apply(); a stored 10 returns 10 with no write.
     */
    private fun incrementUseCount(context: Context): Int {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        var c = sp.getInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, 0)
        if (10 > c) {
            c++
            val editor = sp.edit()
            editor.putInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, c)
            editor.apply()
        }
        return c
    }

    private fun intervalFromLoadTime(): Long {
        return System.currentTimeMillis() - loadTimeAt
    }
}
