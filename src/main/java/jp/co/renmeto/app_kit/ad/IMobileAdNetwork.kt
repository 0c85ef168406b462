/*
 * Connects the ad framework to i-mobile. createSpot builds spots that carry this network's
 * publisher and media IDs, and the create methods choose the concrete objects. Every service is an
 * interstitial, views are i-mobile views, and app-open and native requests get placeholder
 * objects. The lifecycle hooks pause and resume all spots together with the activity and release
 * SDK state on destroy. Preloaded banner spots are started early in activityOnCreate.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.IMobileAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.imobile.sdkads.android.ImobileSdkAd

class IMobileAdNetwork(
    val publisherID: String,
    val mediaID: String
) : AdNetwork() {
    override fun activityOnCreate(
        activity: Activity,
        adSpot: AdSpot
    ) {
        // Only preloaded banners are registered here; interstitial spots register themselves in
        // their own load.
        if (adSpot.adInfo.isPreload) {
            if (adSpot.adType == AdType.BANNER) {
                ImobileSdkAd.registerSpotInline(
                    activity,
                    adSpot.publisherID,
                    adSpot.mediaID,
                    adSpot.environmentalSpotID
                )
                ImobileSdkAd.start(adSpot.environmentalSpotID)
            }
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // The activity-wide destroy releases SDK state for all spots, while the per-spot overload
        // below only detaches a listener.
        ImobileSdkAd.activityDestory()
    }

    override fun activityOnDestroy(
        activity: Activity,
        adSpot: AdSpot
    ) {
        // Passing null removes the listener for the spot keyed by spotID, so later callbacks no
        // longer reach the service.
        ImobileSdkAd.setImobileSdkAdListener(adSpot.spotID, null)
    }

    override fun activityOnPause(activity: Activity) {
        // Stops every spot at once, not just the spots of this activity.
        ImobileSdkAd.stopAll()
    }

    override fun activityOnResume(activity: Activity) {
        ImobileSdkAd.startAll()
    }

    /**
     * Every service is an interstitial, whatever the spot's adType is.
     */
    override fun createAdService(
        activity: Activity,
        adSpot: AdSpot
    ): AdService = IMobileAdInterstitial(
        activity,
        adSpot
    )

    override fun createAdView(
        activity: Activity,
        adSpot: AdSpot
    ): AdView = IMobileAdView(
        activity,
        adSpot
    )

    override fun createAppOpenAd(
        application: Application,
        adSpot: AdSpot
    ): AdSupplier = NullAdAppOpen(
        adSpot
    )

    override fun createNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int
    ): NativeAdView = InvalidNativeAdView(
        activity,
        adSpot,
        layoutResId
    )

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Creating any spot marks this network as enabled, as a side effect.
        enabled = true
        return AdSpot(
            targetActivityClass,
            this,
            adType,
            adInfo,
            publisherID,
            mediaID,
            spotID
        )
    }
}
