package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.TestScreens.idle
import android.app.Activity
import android.view.View
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.ad.ValidAdManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Helpers for the ad tests. */
object AdScreens {
    /**
     * QuizKit with ValidAdManager, the ad manager that also registers i-mobile, Five and AdGeneration. Those stay in
     * Ad's registry, which outlives the test's app: [dropValidAdManagersNetworks] after the test.
     */
    fun useValidAdManager() {
        val app = RuntimeEnvironment.getApplication()
        QuizKit.initialize(app, QuizKit.app, QuizKit.style, ValidAdManager(app), QuizKit.tracker)
    }

    fun dropValidAdManagersNetworks() {
        val names = listOf("IMobile", "Five", "AdGeneration")
        Ad.adSpots.removeAll { it.adNetwork.name in names }
        Ad.adNetworks.removeAll { it.name in names }
    }

    /** Whether a stand-in's placeholder ad (labelled 広告) shows under [root]. */
    fun adShown(root: View) = TestScreens.views(root).any { it.isShown && it.contentDescription == "広告" }

    /** What [activity] opened last (a store page or a web page). */
    fun opened(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.dataString

    /**
     * Closes the full-screen ad over [activity] as a person would: the stand-ins' ad screen, or the AppKit
     * interstitial's own window (a banner with its close button last). False when none shows.
     */
    fun closeAd(activity: Activity): Boolean {
        if (TestScreens.closeAd(activity)) return true
        val window = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filterIsInstance<AdView>().firstOrNull()
            ?: return false
        window.getChildAt(window.childCount - 1).performClick()
        idle()
        return true
    }
}
