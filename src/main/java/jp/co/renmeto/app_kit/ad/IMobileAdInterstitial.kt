/*
 * Wraps an i-mobile full-screen spot as an interstitial service. load registers the spot, attaches
 * an SDK listener, starts fetching and then calls the base load. The listener's callbacks set the
 * ready flag and pass load, open, close and failure events on through the base class's notify
 * methods. show displays the ad and then stops the spot. A request timeout also stops the spot.
 * isReady and show hold the instance lock, but the listener writes ready without taking it.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

class IMobileAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    /**
     * Set only when the SDK reports that loading is complete; nothing in this class sets it back
     * to false.
     */
    private var ready: Boolean = false

    @Synchronized
    override fun isReady(): Boolean = ready

    @Synchronized
    override fun show() {
        // The display call comes first, and the spot is stopped right after it, so the SDK stops
        // working on this spot once the ad is shown.
        ImobileSdkAd.showAd(activity, adSpot.environmentalSpotID)
        ImobileSdkAd.stop(adSpot.environmentalSpotID)
    }

    override val isFullScreen: Boolean
        get() = true

    /**
     * Only stops the spot; no listener event is sent from here.
     */
    override fun onAdRequestTimeout() {
        ImobileSdkAd.stop(adSpot.environmentalSpotID)
    }

    override fun load(activity: Activity) {
        // The order is register, attach the listener, start, then super.load. Because the listener
        // is set before start, callbacks caused by starting reach it.
        ImobileSdkAd.registerSpotFullScreen(activity, adSpot.publisherID, adSpot.mediaID, adSpot.environmentalSpotID)
        ImobileSdkAd.setImobileSdkAdListener(adSpot.environmentalSpotID, object : ImobileSdkAdListener {
            /**
             * 広告データをロード完了した場合にコールされる。
             */
            override fun onAdReadyCompleted() {
                ready = true
                notifyOnAdLoaded()
            }

            /**
             * 広告が表示（再生）開始した場合にコールされる。
             */
            override fun onAdShowCompleted() {
                notifyOnAdOpened()
            }

            /**
             * 広告がクリックされた時にコールされる。
             */
            override fun onAdCliclkCompleted() {}

            /**
             * 広告終了後にコールされる。
             */
            override fun onAdCloseCompleted() {
                notifyOnAdClosed()
            }

            /**
             * 何らかの要因で広告の処理に失敗した際にコールされる。
             * @param reason 失敗した理由が返される。
             */
            override fun onFailed(reason: FailNotificationReason?) {
                // Maps the SDK reason to a shared error code. NOT_DELIVERY_AD gives no-fill.
                // NETWORK and NETWORK_NOT_READY give network error. AUTHORITY gives invalid
                // request. Any other value, including null, gives internal error.
                val errorCode = when (reason) {
                    FailNotificationReason.NOT_DELIVERY_AD -> AdListener.ERROR_CODE_NO_FILL
                    FailNotificationReason.NETWORK,
                    FailNotificationReason.NETWORK_NOT_READY -> AdListener.ERROR_CODE_NETWORK_ERROR
                    FailNotificationReason.AUTHORITY -> AdListener.ERROR_CODE_INVALID_REQUEST
                    else -> AdListener.ERROR_CODE_INTERNAL_ERROR
                }
                // The message is the reason's name, or fixed text when the SDK passes null.
                notifyOnAdFailedToLoad(errorCode, reason?.toString() ?: "FailNotifcationReason is null")
            }
        })
        ImobileSdkAd.start(adSpot.environmentalSpotID)
        // The base load runs last, after the SDK request has already started.
        super.load(activity)
    }
}
