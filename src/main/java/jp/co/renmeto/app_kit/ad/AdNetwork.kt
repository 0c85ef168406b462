/*
 * Defines the contract each ad network implements to supply services, banner views, native views,
 * app-open suppliers and spots. Activity lifecycle hooks come in two forms, per activity and per
 * activity and spot, and all of them do nothing unless a subclass overrides them. The base class
 * also supplies a default footer background, a display name taken from the class name, an enabled
 * flag and an identity mapping for spot IDs.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.annotation.LayoutRes

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R

abstract class AdNetwork {
    abstract fun createAdService(activity: Activity, adSpot: AdSpot): AdService
    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView
    abstract fun createNativeAdView(activity: Activity, adSpot: AdSpot, @LayoutRes layoutResId: Int): NativeAdView
    abstract fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier
    /**
     * Implementations may throw InvalidAdSpotException when they reject the spot arguments.
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    abstract fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot

    open fun activityOnCreate(activity: Activity) {}
    open fun activityOnDestroy(activity: Activity) {}
    open fun activityOnPause(activity: Activity) {}
    open fun activityOnResume(activity: Activity) {}
    open fun activityOnStart(activity: Activity) {}
    open fun activityOnStop(activity: Activity) {}

    /**
     * Per-spot variants of the hooks above, also empty by default.
     */
    open fun activityOnCreate(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnPause(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnResume(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStart(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStop(activity: Activity, adSpot: AdSpot) {}

    open fun frameBackgroundDrawableResID(): Int {
        return R.drawable.qk_footer_banner_background
    }

    val name: String
        get() = javaClass.simpleName.replace("AdNetwork", "")

    /**
     * Starts false, so a network counts as enabled only after a subclass sets it.
     */
    var enabled: Boolean = false

    open fun onAdSpotCreated(context: Context) {
    }

    /**
     * 広告スポットの ID を返す。サブクラスではテスト用 ID へ変換して返すことがある。
     */
    open fun testSpotIDWith(spotID: String, adType: AdType): String {
        return spotID
    }

    /**
     * The message is built from the type's romajiValue, and the type stays readable through
     * adType.
     */
    class NotSuppotedException(adType: AdType): java.lang.Exception(String.format("%s ad is not support", adType.romajiValue)) {
        var adType: AdType

        init {
            this.adType = adType
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
