/*
 * Serves a Five SDK interstitial as a self-reloading AdService. load creates and loads one, and
 * each close event builds and loads a replacement so that a new ad is loading for the next show.
 * Click, close, error, load and start callbacks are forwarded to the base notify methods, and
 * errors are reported at once with no retry. Creation, isReady and show all synchronize on the
 * instance and share the interstitial field.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState

class FiveAdWall internal constructor(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    /**
     * The current SDK object; replaced on each create and null until the first load.
     */
    private var interstitial : com.five_corp.ad.FiveAdInterstitial? = null


    @Synchronized
    fun createAndLoadInterstitial(activity: Activity) {
        this.interstitial = com.five_corp.ad.FiveAdInterstitial(activity, adSpot.environmentalSpotID)
        interstitial?.let { interstitial->
            interstitial.setListener(object : FiveAdListener {
                override fun onFiveAdClick(ad: FiveAdInterface) {
                    notifyOnAdClicked()
                }

                override fun onFiveAdClose(ad: FiveAdInterface) {
                    notifyOnAdClosed()

                    // A shown interstitial is not shown again, so a fresh one is built, using the
                    // activity captured by the load that created this listener.
                    createAndLoadInterstitial(activity)
                }

                override fun onFiveAdError(ad: FiveAdInterface, error: FiveAdListener.ErrorCode) {
                    notifyOnAdFailedToLoad(error.toInt(), error.toString())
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
    }

    @Synchronized
    override fun isReady(): Boolean {
        // The safe call yields null when nothing has been created, which compares unequal to
        // LOADED and gives false.
        return interstitial?.state == FiveAdState.LOADED
    }

    override fun load(activity: Activity) {
        createAndLoadInterstitial(activity)
        super.load(activity)
    }

    @Synchronized
    override fun show() {
        // Unlike FiveAdInterstitial, this skips the SDK call unless the ad is already LOADED.
        if (!isReady()) {
            return
        }

        // A false return from the SDK is reported through the load-failure callback.
        if (interstitial?.show() == false) {
            notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show")
        }
    }
}
