/*
 * Gives full-screen ads a shared listener, no-op lifecycle hooks and protected notify methods that
 * subclasses call as events arrive. Only the loaded and failed notifications set
 * adLoadOrErrorEventOccurred, and AdSplashInterstitial checks that flag to stop waiting.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 全画面広告 (インタースティシャル、ウォール、動画リワード) の基底クラス。load() で読み込み、isReady() になったら show() で表示する。
 */
abstract class AdService(val activity: Activity, override val adSpot: AdSpot) : AdSupplier {
    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred: Boolean = false

    abstract fun isReady(): Boolean

    abstract fun show()

    override fun load(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onStart(activity: Activity) {}
    override fun onStop(activity: Activity) {}

    // region Event Notification
    protected fun notifyOnAdLoaded() {
        // The flag is set before the listener runs, so it is true even when no listener is
        // attached, and a listener that reads it already sees true.
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    protected fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    protected fun notifyOnAdClicked() {
        adListener?.onAdClicked()
    }

    protected fun notifyOnAdCompleted() {
        adListener?.onAdCompleted()
    }
    // endregion
}
