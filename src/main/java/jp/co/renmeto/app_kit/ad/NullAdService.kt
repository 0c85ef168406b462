/*
 * Placeholder service that is never ready. load only shows a toast with its name and sends no
 * listener events, and show does nothing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdService(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    override fun isReady(): Boolean = false

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdService", Toast.LENGTH_LONG).show()
    }

    override fun show() {
    }
}
