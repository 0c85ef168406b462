/*
 * Shows an inline ad through ImobileSdkAd, keyed by the spot's environmental ID. Non-preload spots
 * register the spot and an SDK listener in the constructor, mapping failures to
 * ERROR_CODE_INTERNAL_ERROR with the reason's name. Preload spots skip both steps and instead
 * report loaded one second after each listener assignment. load starts the spot and shows it in a
 * new FrameLayout added through addAdView.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

class IMobileAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    init {
        if (!adSpot.adInfo.isPreload) {
            ImobileSdkAd.registerSpotInline(
                    activity,
                    adSpot.publisherID,
                    adSpot.mediaID,
                    adSpot.environmentalSpotID
            )

            ImobileSdkAd.setImobileSdkAdListener(adSpot.environmentalSpotID, object : ImobileSdkAdListener {
                override fun onAdCliclkCompleted() {
                    notifyOnAdClicked()
                }

                override fun onAdReadyCompleted() {
                    notifyOnAdLoaded()
                }

                override fun onFailed(reason: FailNotificationReason?) {
                    notifyOnAdFailedToLoad(AdListener.ERROR_CODE_INTERNAL_ERROR, reason?.name ?: "reason is null")
                }
            })
        }
    }

    override var adListener: AdListener?
        get() = super.adListener
        set(adListener) {
            super.adListener = adListener
            // This runs on every assignment, including null. The delayed call reads the listener
            // when it fires, so it reaches whichever listener is set at that moment.
            if (adSpot.adInfo.isPreload) {
                // プリロードの場合は1秒後に読み込み完了を通知する
                Handler(Looper.getMainLooper()).postDelayed({ notifyOnAdLoaded() }, 1000)
            }
        }

    override fun load(activity: Activity) {
        ImobileSdkAd.start(adSpot.environmentalSpotID)
        val adLayout = FrameLayout(activity)
        // The FrameLayout gets bottom-centered params here, and addAdView then places it in this
        // view with centered params.
        adLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER)
        ImobileSdkAd.showAd(activity, adSpot.environmentalSpotID, adLayout, adSpot.adInfo.isAdaptive)
        addAdView(adLayout)
    }

    /**
     * 広告終了・破棄のタイミングで呼び出します。
     */
    override fun onDestroy(activity: Activity) {
        // 何もしない
    }
}
