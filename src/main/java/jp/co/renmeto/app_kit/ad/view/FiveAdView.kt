/*
 * Hosts a FiveAdCustomLayout for the spot and turns its click, close, error and load callbacks
 * into the base class notifications, leaving the playback callbacks empty. Loading starts from the
 * constructor, and the loaded flag keeps later load calls from starting it again.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.util.ScreenHelper

@Suppress("unused")
class FiveAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    /**
     * Set on the first load and never cleared, so calling load again does not retry a failed load.
     */
    private var loaded: Boolean = false

    // Adunitに対応する広告表示Viewを作る。
    private val adView: FiveAdInterface

    init {
        // The layout width is the spot's configured width passed through ScreenHelper.scaleDp; no
        // height is given here.
        val layout = FiveAdCustomLayout(activity, adSpot.environmentalSpotID, ScreenHelper.scaleDp(adSpot.adInfo.width))
        addView(layout)
        adView = layout

        adView.setListener(object : FiveAdListener {
            override fun onFiveAdClick(ad: FiveAdInterface) {
                notifyOnAdClicked()
            }
            override fun onFiveAdClose(ad: FiveAdInterface) {
                notifyOnAdClosed()
            }
            override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                // Errors are forwarded with the numeric value and text of the SDK's ErrorCode.
                notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
            }
            override fun onFiveAdLoad(ad: FiveAdInterface) {
                notifyOnAdLoaded()
            }

            override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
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
            }
            override fun onFiveAdViewThrough(ad: FiveAdInterface) {
            }
        })

        // Called after setListener, so the callbacks from this load go to the listener above.
        load(activity)
    }

    /**
     * 広告の読み込みを開始する。
     */
    override fun load(activity: Activity) {
        if (loaded) return
        loaded = true
        val layout = adView
        if (layout is FiveAdCustomLayout) {
            layout.loadAdAsync()
        } else {
            adView.loadAd()
        }
    }
}
