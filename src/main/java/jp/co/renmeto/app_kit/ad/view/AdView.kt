/*
 * Defines the RelativeLayout base that each network-specific ad view here extends, exposing it as
 * an AdSupplier for an AdSpot. Subclasses add their network's view and override load and the
 * lifecycle hooks they need. They report SDK callbacks through the protected notify methods, which
 * forward to the current listener and keep adLoadOrErrorEventOccurred in step with the last load
 * result.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import java.lang.ref.WeakReference
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

/**
 * 広告AdInfoを表示するためのViewの基底クラス
 */
abstract class AdView(activity: Activity, override val adSpot: AdSpot) : RelativeLayout(activity), AdSupplier {

    /**
     * Held weakly, so the view does not keep its listener alive. If nothing else holds the
     * listener, notifications are silently dropped.
     */
    private var adListenerRef: WeakReference<AdListener>? = null

    /**
     * 読み込み失敗が通知されると true、読み込み完了が通知されると false になる
     */
    override var adLoadOrErrorEventOccurred = false

    /**
     * 広告の高さdp
     */
    open val footerBannerHeightDp = adSpot.adInfo.height

    private val listenerInfo: String
        get() = adListenerRef?.get()?.javaClass?.name ?: "null"

    /**
     * 広告バナーを追加する
     */
    protected fun addAdView(adView: View) {
        // Adaptive spots stretch to the parent's width and fixed ones wrap their content; both are
        // centered.
        val layoutParams = LayoutParams(if (adSpot.adInfo.isAdaptive) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(CENTER_IN_PARENT, TRUE)
        addView(adView, layoutParams)
    }

    override var adListener: AdListener?
        get() = adListenerRef?.get()
        set(adListener) {
            adListenerRef = if (adListener != null) WeakReference(adListener) else null
        }

    /**
     * Lifecycle hooks default to doing nothing, so subclasses override only the ones their SDK
     * needs.
     */
    override fun load(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }

    // region Event Notification
    /**
     * 広告が押下されたことを通知する
     */
    protected fun notifyOnAdClicked() {
        adListenerRef?.get()?.onAdClicked()
    }

    /**
     * 広告が閉じられたことを通知する
     */
    protected fun notifyOnAdClosed() {
        adListenerRef?.get()?.onAdClosed()
    }

    /**
     * 広告の読み込みに失敗したことを通知する。
     */
    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        // The flag is set before the listener is called, so a listener that reads it sees the new
        // state.
        adLoadOrErrorEventOccurred = true
        adListenerRef?.get()?.onAdFailedToLoad(errorCode, errorDescription)
    }

    /**
     * 広告の読み込みが完了したことを通知する
     */
    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = false
        adListenerRef?.get()?.onAdLoaded()
    }

    /**
     * 広告が開かれたことを通知する
     */
    protected fun notifyOnAdOpened() {
        adListenerRef?.get()?.onAdOpened()
    }

    /**
     * 広告がタップされてアプリから別のアプリが起動されたことを通知する
     */
    protected fun notifyOnLeftApplication() {
        adListenerRef?.get()?.onAdLeftApplication()
    }
    // endregion
}
