/*
 * Each load builds a new banner window holder, wires its close button and listener, starts the
 * banner, and then starts the inherited readiness polling. The banner's loaded event sets ready
 * and is passed on, and polling then shows the window for interstitial spots.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * バナー広告を全画面のウィンドウに出すインタースティシャル。AppKitAdSpot なら内側のバナー枠を、それ以外は枠そのものを使う。
 * 閉じるボタンで閉じる。
 */
class AppKitAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    override val isFullScreen: Boolean = true

    private val bannerAdSpot: AdSpot = (adSpot as? AppKitAdSpot)?.innerBannerAdSpot ?: adSpot
    /**
     * Replaced on every load. show uses the holder from the latest load and does nothing before
     * the first load.
     */
    private var viewHolder: AppKitBannerInterstitialViewHolder? = null
    private var ready: Boolean = false

    /**
     * The banner holds its listener weakly, so this one is kept here.
     */
    private val bannerListener = object : AdListener() {
        override fun onAdLoaded() {
            ready = true
            notifyOnAdLoaded()
        }

        override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
            notifyOnAdFailedToLoad(errorCode, errorDescription)
        }

        override fun onAdClicked() {
            notifyOnAdClicked()
        }
    }

    override fun isReady(): Boolean = ready

    override fun onAdRequestTimeout() {
        ready = false
    }

    override fun load(activity: Activity) {
        ready = false
        val holder = AppKitBannerInterstitialViewHolder(activity, bannerAdSpot)
        // closeButton may be null, and then no close handling is attached here.
        holder.closeButton?.setOnClickListener {
            holder.hide()
            notifyOnAdClosed()
        }
        // The listener is attached before the banner starts loading, so the load result reaches
        // this object.
        holder.adView.adListener = bannerListener
        viewHolder = holder
        holder.adView.load(activity)
        super.load(activity)
    }

    override fun show() {
        val holder = viewHolder ?: return
        // An ad is shown once; the next show needs another load.
        ready = false
        holder.show()
        notifyOnAdOpened()
    }
}
