/*
 * Builds a banner-style ad view with a close button in its top-right corner and adds it directly
 * to the window manager as a full-screen overlay. The init block creates the ad view first, then
 * the root view through createView, then the button through createCloseButton. Subclasses may
 * override both methods, but these overrides run before the subclass's own fields are initialized.
 * show must come before hide, because hide removes the view it added.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class AppKitBannerInterstitialViewHolder(activity: Activity, adSpot: AdSpot) {
    val adSpot: AdSpot
    val adView: AdView
    /**
     * Null when an override of createCloseButton returns no button.
     */
    val closeButton: View?
    val view: View

    init {
        this.adSpot = adSpot
        val adView: AdView = adSpot.createAdView(activity)
        this.adView = adView
        // By default createView returns adView itself, so the button added afterwards lands inside
        // the view that gets shown.
        this.view = createView(activity, adView)
        this.closeButton = createCloseButton(activity, adView)
    }

    protected open fun createView(activity: Activity, adView: AdView): View {
        return adView
    }

    protected open fun createCloseButton(activity: Activity, adView: AdView): View? {
        val color: Int = Color.argb(255, 10, 10, 10)

        val btn: ImageButton = ImageButton(activity)
        btn.setScaleType(ImageView.ScaleType.FIT_XY)
        btn.setImageResource(R.drawable.apk_close_button2)
        btn.setPadding(0, 0, 0, 0)
        // The button is 78 dp, converted to pixels by ScreenHelper.
        val size: Int = ScreenHelper.scaleDp(78)
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(size, size)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        adView.setBackgroundColor(color)
        btn.setBackgroundColor(color)
        adView.addView(btn, layoutParams)

        return btn
    }

    fun hide() {
        val windowManager: WindowManager =
            (view.getContext().getSystemService(Activity.WINDOW_SERVICE) as WindowManager?)!!
        // Throws if the view is not currently attached, for example when show was never called.
        windowManager.removeView(view)
    }

    open fun show() {
        val windowManager: WindowManager? =
            view.getContext().getSystemService(Activity.WINDOW_SERVICE) as WindowManager?
        val layoutParams = WindowManager.LayoutParams()
        // Anchoring at the top-left with zero offsets and matching the parent in both directions
        // makes the overlay fill the window.
        layoutParams.gravity = Gravity.TOP or Gravity.LEFT
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // Full-screen and layout-in-screen flags let the overlay cover the status bar area as
        // well.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        windowManager!!.addView(view, layoutParams)
    }
}
