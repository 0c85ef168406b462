/*
 * Plugs AppLovin into the ad framework. It initializes the SDK once and returns
 * AppLovinAdInterstitial for interstitial services. For banners, native ads and app-open ads it
 * returns placeholder implementations. It also maps AppLovin error codes to text when a load
 * fails.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import com.applovin.sdk.AppLovinErrorCodes
import com.applovin.sdk.AppLovinSdk

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class AppLovinAdNetwork : AdNetwork() {
    /**
     * Per-instance guard, so the SDK is initialized only on the first activity creation seen by
     * this network object.
     */
    private var initialized = false

    override fun activityOnCreate(activity: Activity) {
        if (initialized) {
            return
        }
        initialized = true
        AppLovinSdk.initializeSdk(activity)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppLovinAdInterstitial(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return jp.co.renmeto.app_kit.ad.view.InvalidAdView(activity, adSpot)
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

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Registering a spot enables the network, as a side effect of createSpot.
        enabled = true
        // All three IDs are passed empty, including spotID, because AppLovinAdInterstitial loads
        // its ad without any spot ID.
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", "")
    }

    companion object {
        /**
         * Returns the constant's name for the four known codes; for example, NO_FILL gives
         * AppLovinErrorCodes.NO_FILL. Any other code gives the fixed default text, which does not
         * include the code value.
         */
        fun getErrorReason(errorCode: Int): String {
            return when (errorCode) {
                AppLovinErrorCodes.NO_NETWORK -> " AppLovinErrorCodes.NO_NETWORK"
                AppLovinErrorCodes.FETCH_AD_TIMEOUT -> "AppLovinErrorCodes.FETCH_AD_TIMEOUT"
                AppLovinErrorCodes.UNSPECIFIED_ERROR -> "AppLovinErrorCodes.UNSPECIFIED_ERROR"
                AppLovinErrorCodes.NO_FILL -> "AppLovinErrorCodes.NO_FILL"
                else -> " AppLovinErrorCodes.DEFAULT:"
            }
        }
    }
}
