/*
 * Native-ad counterpart of InvalidAdView. It fills the view with a red TextView reading "Invalid
 * NativeAd" plus the spot's toString(). layoutResId is only handed to NativeAdView; the label does
 * not use it.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

class InvalidNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {

    init {
        val textView = TextView(activity).apply {
            text = String.format("Invalid NativeAd %s", adSpot.toString())
            setBackgroundColor(Color.RED)
        }

        addView(textView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        ))
    }
}
