/*
 * Wraps an AppLovin interstitial. Loading starts as soon as the object is built, and the received
 * ad is kept until it is shown or the request times out. isReady reports whether an ad is held.
 * show renders the ad in an AppLovin dialog, clears it, and reports onAdClosed when the ad is
 * hidden.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

class AppLovinAdInterstitial(activity: Activity, adSpot: AdSpot) :
    AdSplashInterstitial(activity, adSpot) {
    /**
     * Null before the load completes, after a failed load, after a timeout and after show.
     */
    private var ad: AppLovinAd? = null

    init {
        AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
            object : AppLovinAdLoadListener {
                override fun adReceived(appLovinAd: AppLovinAd) {
                    ad = appLovinAd
                    notifyOnAdLoaded()
                }

                override fun failedToReceiveAd(errorCode: Int) {
                    // AppLovinAdNetwork.getErrorReason turns the code into readable text.
                    notifyOnAdFailedToLoad(errorCode, AppLovinAdNetwork.getErrorReason(errorCode))
                }
            })
    }

    private fun destroy() {
        ad = null
    }

    override fun isReady(): Boolean {
        return ad != null
    }

    override fun onAdRequestTimeout() {
        destroy()
    }

    override fun show() {
        val dialog: AppLovinInterstitialAdDialog =
            AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity)
        dialog.setAdDisplayListener(object : AppLovinAdDisplayListener {
            override fun adDisplayed(appLovinAd: AppLovinAd) {
            }

            override fun adHidden(appLovinAd: AppLovinAd) {
                notifyOnAdClosed()
            }
        })
        dialog.showAndRender(ad)
        // Cleared right after showing, so isReady turns false and the same ad cannot be shown
        // twice.
        destroy()
    }
}
