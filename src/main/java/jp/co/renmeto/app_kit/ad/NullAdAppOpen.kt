/*
 * Placeholder app-open supplier. load only shows a long toast with the class name and never
 * notifies the listener. The lifecycle callbacks do nothing, and the flag and listener are plain
 * fields.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdAppOpen(override val adSpot: AdSpot) : AdSupplier {
    /**
     * Nothing in this class sets this flag to true.
     */
    override var adLoadOrErrorEventOccurred: Boolean = false
    override var adListener: AdListener? = null

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdAppOpen", Toast.LENGTH_LONG).show()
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
}
