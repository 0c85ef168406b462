/*
 * Fallback network whose factories return placeholder objects: a null service, a null app-open
 * supplier, and invalid banner and native views. Its spots carry no publisher or media IDs and use
 * a different AdSpot constructor that takes a leading false. Its per-spot lifecycle hooks are
 * empty. Unlike IMobileAdNetwork, creating a spot does not set enabled.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullAdNetwork : AdNetwork() {
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot = AdSpot(
        false,
        targetActivityClass,
        this,
        adType,
        adInfo,
        "",
        "",
        spotID
    )

    override fun createAdService(
        activity: Activity,
        adSpot: AdSpot
    ): AdService = NullAdService(
        activity,
        adSpot
    )

    override fun createAppOpenAd(
        application: Application,
        adSpot: AdSpot
    ): AdSupplier = NullAdAppOpen(
        adSpot
    )


    override fun createAdView(
        activity: Activity,
        adSpot: AdSpot
    ): AdView = InvalidAdView(
        activity,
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

    /**
     * All four per-spot lifecycle hooks do nothing on purpose, because no SDK sits behind this
     * network.
     */
    override fun activityOnCreate(
        activity: Activity,
        adSpot: AdSpot
    ) {
    }

    override fun activityOnDestroy(
        activity: Activity,
        adSpot: AdSpot
    ) {
    }

    override fun activityOnPause(
        activity: Activity,
        adSpot: AdSpot
    ) {
    }

    override fun activityOnResume(
        activity: Activity,
        adSpot: AdSpot
    ) {
    }
}
