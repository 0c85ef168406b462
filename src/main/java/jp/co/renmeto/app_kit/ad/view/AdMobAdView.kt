/*
 * Wraps the Google Mobile Ads banner view in the shared AdView container and maps its callbacks
 * onto the base class's notify methods. The constructor sizes the banner from adInfo, using either
 * an adaptive size based on the window width or one of four fixed sizes, and adds the banner as a
 * child. load builds a request through AdMobAdNetwork and starts loading. Pause, resume and
 * destroy pass straight to the wrapped view, so the host must forward its Activity lifecycle for
 * them to take effect.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot

class AdMobAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    companion object {
        @Suppress("DEPRECATION")
        fun calcAdaptiveBannerSize(activity: Activity): AdSize {
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= 30) {
                activity.display?.getRealMetrics(metrics)
            } else {
                activity.windowManager.defaultDisplay.getMetrics(metrics)
            }
            val density = metrics.density
            val windowSize = AppFrameMetrics.windowSize(activity.windowManager)
            val widthDp = (windowSize.x / density).toInt()
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }
    }

    private val adView = com.google.android.gms.ads.AdView(activity)

    /**
     * 画面幅に合わせた Adaptive Banner のサイズ
     */
    private val adaptiveBannerSize = calcAdaptiveBannerSize(activity)

    /**
     * Declared after adaptiveBannerSize because Kotlin initializes properties in order. Adaptive
     * spots report the height the library chose instead of the configured height.
     */
    override val footerBannerHeightDp: Int = if (adSpot.adInfo.isAdaptive) adaptiveBannerSize.height else adSpot.adInfo.height

    init {
        adView.adUnitId = adSpot.environmentalSpotID
        adView.setAdSize(getAdSizeFromAdSpot(adSpot.adInfo))

        if (!adSpot.adInfo.isAdaptive) {
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(CENTER_IN_PARENT, TRUE)
            adView.layoutParams = layoutParams
        }

        adView.adListener = object : AdListener() {
            override fun onAdClosed() {
                notifyOnAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                notifyOnAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            override fun onAdLoaded() {
                notifyOnAdLoaded()
            }

            override fun onAdOpened() {
            }
        }
        addView(adView)
    }

    /**
     * Only exact width and height pairs match. A 320 by 100 spot gets LARGE_BANNER, and any
     * unlisted pair, such as 320 by 60, falls through to AdSize.INVALID.
     */
    private fun getAdSizeFromAdSpot(adInfo: AdInfo): AdSize =
        if (adInfo.isAdaptive) {
            adaptiveBannerSize
        } else if (adInfo.width == 320 && adInfo.height == 50) {
            AdSize.BANNER
        } else if (adInfo.width == 320 && adInfo.height == 100) {
            AdSize.LARGE_BANNER
        } else if (adInfo.width == 300 && adInfo.height == 250) {
            AdSize.MEDIUM_RECTANGLE
        } else if (adInfo.width == 728 && adInfo.height == 90) {
            AdSize.LEADERBOARD
        } else {
            AdSize.INVALID
        }

    override fun load(activity: Activity) {
        val adRequest = AdMobAdNetwork.buildRequest()
        adView.loadAd(adRequest)
    }

    override fun onDestroy(activity: Activity) {
        adView.destroy()
    }

    override fun onPause(activity: Activity) {
        adView.pause()
    }

    override fun onResume(activity: Activity) {
        adView.resume()
    }
}
