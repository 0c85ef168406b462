/*
 * Wraps a full-screen interstitial ad from the Google Mobile Ads SDK as an AdService. load()
 * starts an asynchronous load, and its callback stores or clears the ad and tells listeners the
 * outcome. show() does nothing unless an ad is stored; otherwise it attaches callbacks that keep
 * QuizKit.adManager.isInterstitialShowing true from display to dismissal. After dismissal the ad
 * is cleared and a new one is requested directly, without going through load().
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import jp.co.renmeto.quiz_kit.QuizKit

class AdMobAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    private var adIsLoading: Boolean = false
    private var interstitialAd: InterstitialAd? = null
    @Synchronized
    fun createAndLoadInterstitial() {
        adIsLoading = true
        InterstitialAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // Listeners are notified after interstitialAd is set. An isReady() call made
                // inside that notification returns true.
                interstitialAd = ad
                adIsLoading = false
                notifyOnAdLoaded()
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Handle the error
                interstitialAd = null
                adIsLoading = false
                // Forwards the SDK's own error code and description to listeners.
                notifyOnAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
        })
    }

    @Synchronized
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    override fun load(activity: Activity) {
        createAndLoadInterstitial()
        super.load(activity)
    }

    override fun show() {
        // Returns without notifying listeners, so callers get no failure callback when nothing is
        // loaded.
        if (!isReady()) {
            return
        }

        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Cleared before listeners hear of the close, so an isReady() call in their
                // handler returns false.
                interstitialAd = null
                QuizKit.adManager.isInterstitialShowing = false

                notifyOnAdClosed()
                // Reloads through createAndLoadInterstitial() rather than load(), so super.load()
                // does not run for these reloads.
                createAndLoadInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                // After a failed show nothing reloads here, so isReady() stays false until load()
                // is called again.
                interstitialAd = null
                notifyOnAdFailedToLoad(adError?.code ?: 0, adError?.toString() ?: "")
            }

            override fun onAdShowedFullScreenContent() {
                QuizKit.adManager.isInterstitialShowing = true
                notifyOnAdOpened()
            }
        }

        interstitialAd?.show(activity)
    }
}
