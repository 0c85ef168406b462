/*
 * Wraps a rewarded video ad from the Google Mobile Ads SDK as an AdService. load() records the
 * request time and starts an asynchronous load, and its callback stores the ad on success or
 * clears it on failure. isReady() only checks whether an ad is stored. show() attaches full-screen
 * callbacks, plays the ad and reports completion when the reward is earned. After dismissal it
 * clears the ad and loads the next one; when no ad is ready it may start a throttled reload and
 * always reports a failure.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobAdMovieReward(activity: Activity, adSpot: AdSpot) :
    AdService(activity, adSpot) {

    private var adIsLoading: Boolean = false
    private var rewardedAd: RewardedAd? = null

    /**
     * Starts at construction time, so a show() within the first 60 seconds never triggers a reload
     * by itself.
     */
    private var lastRequestTimeMills = System.currentTimeMillis()

    @Synchronized
    private fun createAndLoadRewardedAd() {

        adIsLoading = true
        RewardedAd.load(activity, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(),
        object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                adIsLoading = false
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adIsLoading = false
                rewardedAd = null
            }
        })
    }

    @Synchronized
    override fun isReady(): Boolean {
        // True only between onAdLoaded and the next dismissal or failure, which both reset
        // rewardedAd to null.
        return rewardedAd != null
    }

    override fun load(activity: Activity) {
        // Stamped before loading, so the throttle in show() counts from the latest request,
        // including reloads after dismissal.
        lastRequestTimeMills = System.currentTimeMillis()
        createAndLoadRewardedAd()
        super.load(activity)
    }

    @Synchronized
    override fun show() {

        if (isReady()) {

            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    notifyOnAdClosed()
                    // Cleared before reloading, so isReady() stays false until the next
                    // onAdLoaded.
                    rewardedAd = null
                    load(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    rewardedAd = null
                    notifyOnAdFailedToLoad(adError?.code ?: 0, adError?.toString() ?: "")
                }

                override fun onAdShowedFullScreenContent() {}
            }

            rewardedAd?.let { ad ->
                ad.show(activity) {
                    // This lambda is the SDK's reward listener and runs only when the user earns
                    // the reward, not on dismissal.
                    notifyOnAdCompleted()
                }
            }
        } else {
            // Example: if the last request was at t=0, a show() at 59 999 ms only reports failure,
            // while a show() at 60 000 ms also starts load().
            if (System.currentTimeMillis() - lastRequestTimeMills >= 60000) {
                load(activity)
            }
            // Reported on every not-ready call, even when a reload was just started.
            notifyOnAdFailedToLoad(0, "PKAdMobRewardedAdIsNotReady")
        }
    }
}
