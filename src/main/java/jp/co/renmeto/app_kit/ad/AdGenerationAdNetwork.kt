/*
 * Keeps one list of banner views per activity. activityOnCreate opens the list, createAdView adds
 * to it, pause and resume are forwarded to its views, and activityOnDestroy removes the list and
 * destroys its views. Interstitials, app-open ads and native ads get placeholder objects.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * AD GENERATION。バナーだけを扱い、バナーは Activity ごとに持ってライフサイクルを伝える。
 */
class AdGenerationAdNetwork : AdNetwork() {
    /**
     * Entries are removed in activityOnDestroy, so the map holds an activity only between its
     * create and its destroy.
     */
    private val adViewHolders = HashMap<Activity, ArrayList<AdGenerationAdView>>()

    override fun activityOnCreate(activity: Activity) {
        adViewHolders.getOrPut(activity) { ArrayList(2) }
    }

    override fun activityOnDestroy(activity: Activity) {
        adViewHolders.remove(activity)?.forEach { it.onDestroy(activity) }
    }

    override fun activityOnPause(activity: Activity) {
        adViewHolders[activity]?.forEach { it.onPause(activity) }
    }

    override fun activityOnResume(activity: Activity) {
        adViewHolders[activity]?.forEach { it.onResume(activity) }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = NullAdService(activity, adSpot)

    /**
     * A view created for an activity that has no list yet is returned but not added, so it
     * receives no pause, resume or destroy calls.
     */
    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView =
        AdGenerationAdView(activity, adSpot).also { adViewHolders[activity]?.add(it) }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier = NullAdAppOpen(adSpot)

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
        InvalidNativeAdView(activity, adSpot, layoutResId)

    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        if (adType != AdType.BANNER) {
            throw AdSpot.InvalidAdSpotException("AdGeneration only support Banner")
        }
        // The network becomes enabled on the first accepted banner spot, and AdSpot.adEnabled
        // requires this.
        enabled = true
        // Publisher and media IDs are left empty; only the spot ID is kept.
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
