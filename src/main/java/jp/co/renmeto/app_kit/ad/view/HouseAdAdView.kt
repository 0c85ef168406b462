/*
 * Shows in-house creatives as an image on an ImageButton sized to the spot, choosing a random
 * creative that matches the spot's dimensions. load and onResume pick a creative through
 * updateHouseAd. For spots whose ID contains "refresh", each pick schedules the next one on the
 * main looper every 60 seconds until onPause removes it. A tap reports a click and then runs the
 * current creative's promote action.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class HouseAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    private var currentHouseAdCreative: HouseAdCreative? = null

    private val refreshRate = 60000L

    /**
     * spotID に "refresh" を含む場合は一定間隔で広告を切り替える
     */
    private val needsRefesh = adSpot.spotID.contains("refresh")

    /**
     * The handler and runnable exist only for refreshing spots. When both are null, the let calls
     * in stop and updateHouseAd do nothing, so the image changes only on load and resume.
     */
    private val houseAdRefesherHandler: Handler? = if (needsRefesh) Handler(Looper.getMainLooper()) else null

    private val houseAdRefresher: Runnable? = if (needsRefesh) Runnable { updateHouseAd() } else null

    private val adButton = ImageButton(activity).apply {
        setBackgroundColor(Color.BLACK)
        setOnClickListener {
            notifyOnAdClicked()
            currentHouseAdCreative?.promote(this@HouseAdAdView.context)
        }
        setPadding(0, 0, 0, 0)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    init {
        val layoutParams = if (adSpot.adInfo.isAdaptive) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            LayoutParams(
                    ScreenHelper.scaleDp(adSpot.adInfo.width),
                    ScreenHelper.scaleDp(adSpot.adInfo.height)
            ).apply {
                addRule(CENTER_IN_PARENT)
            }
        }
        addView(adButton, layoutParams)
    }

    /**
     * 広告枠のサイズに合ったクリエイティブをランダムに選ぶ
     */
    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork): HouseAdCreative? {
        // Only 300 by 250 and 728 by 90 spots have creatives, and any other size returns null.
        // random() throws if the house ad list or the chosen creative list is empty.
        if (adSpot.adInfo.width == 300 && adSpot.adInfo.height == 250) {
            return houseAdAdNetwork.houseAds.random().mediumRectangleCreatives.random()
        }
        if (adSpot.adInfo.width == 728 && adSpot.adInfo.height == 90) {
            return houseAdAdNetwork.houseAds.random().largeBannerCreatives.random()
        }
        return null
    }

    private fun stop() {
        houseAdRefresher?.let { houseAdRefesherHandler?.removeCallbacks(it) }
    }

    private fun updateHouseAd() {
        // The pending run is removed first, so a new chain never overlaps one already scheduled.
        stop()
        // These early returns skip the reschedule at the end. The refresh chain therefore stops if
        // the spot's network is not a HouseAdAdNetwork or no creative fits the spot.
        val network = adSpot.adNetwork as? HouseAdAdNetwork ?: return
        val creative = nextHouseAdCreative(network) ?: return
        val resID = creative.resID
        if (resID == 0) {
            Toast.makeText(adButton.context, creative.id, Toast.LENGTH_LONG).show()
        }
        adButton.setImageResource(resID)
        currentHouseAdCreative = creative
        // Each run schedules the next one.
        houseAdRefresher?.let { houseAdRefesherHandler?.postDelayed(it, refreshRate) }
    }

    override fun load(activity: Activity) {
        updateHouseAd()
        // Loaded is reported right away because the image is set from a resource ID, with nothing
        // to fetch.
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        updateHouseAd()
    }
}
