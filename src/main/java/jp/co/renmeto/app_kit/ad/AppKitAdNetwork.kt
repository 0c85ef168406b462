/*
 * Supplies the in-house ad network's factories. Interstitial services come from
 * AppKitAdInterstitial, while banner views, native views and app-open ads get placeholder Invalid
 * or Null implementations. Creating a spot switches the network on and returns an AppKitAdSpot.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class AppKitAdNetwork : AdNetwork() {
    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int
    ): NativeAdView {
        return jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Registering a spot enables the whole network, so enabled turns true as a side effect of
        // the first createSpot call.
        enabled = true
        // Publisher and media IDs are passed empty; only spotID is carried through to the spot.
        return AppKitAdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
