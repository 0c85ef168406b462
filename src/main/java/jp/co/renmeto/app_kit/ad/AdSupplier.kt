/*
 * Common contract for loadable ads: load starts a request, the lifecycle hooks mirror the
 * activity's, and results go to adListener.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 読み込んで表示する広告 (バナー、インタースティシャル、App Open など) の共通インターフェース。
 */
interface AdSupplier {
    val adSpot: AdSpot
    var adListener: AdListener?

    /**
     * 読み込み完了か読み込み失敗が通知されると true になる
     */
    var adLoadOrErrorEventOccurred: Boolean

    fun load(activity: Activity)
    fun onDestroy(activity: Activity)
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onStart(activity: Activity)
    fun onStop(activity: Activity)
}
