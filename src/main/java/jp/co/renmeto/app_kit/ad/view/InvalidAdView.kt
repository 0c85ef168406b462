/*
 * Shows an ad spot that cannot be served as a red TextView filling the view, reading "Invalid"
 * followed by the spot's toString(). The label is added in init, so it is there as soon as the
 * view is constructed.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

class InvalidAdView(activity: Activity, adSpot: AdSpot): AdView(activity, adSpot) {

    init {
        val textView = TextView(activity).apply {
            text = String.format("Invalid %s", adSpot.toString())
            setBackgroundColor(Color.RED)
        }

        addView(textView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        ))
    }
}
