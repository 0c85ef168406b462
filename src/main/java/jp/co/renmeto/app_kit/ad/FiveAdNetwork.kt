/*
 * Plugs the Five SDK into the AdNetwork framework. createSpot records the ad formats the app's
 * spots need in validAdTypes and marks the network enabled. loadFive later initializes the SDK
 * once with those formats, triggered by onAdSpotCreated or by the creation of a StudyActivity or
 * DrillChallengeListActivity. The format set is copied at initialization, so spots created
 * afterwards do not change it. Interstitial and wall spots get FiveAdInterstitial and FiveAdWall
 * services, and banners get FiveAdView. App-open ads, native ads and other service types get null
 * or invalid placeholders.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdFormat

import java.util.EnumSet

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.FiveAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.ad.R
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.study.StudyActivity
import jp.co.renmeto.quiz_kit.util.ScreenHelper

internal class FiveAdNetwork internal constructor(private val mediaID: String) : AdNetwork() {
    /**
     * Set before initialization is attempted, so activityOnCreate and loadFive run the setup at
     * most once per instance.
     */
    private var mLoaded = false

    /**
     * Filled by createSpot; being a set, repeated spots of one kind add their format only once.
     */
    val validAdTypes = HashSet<FiveAdFormat>(3)

    override fun activityOnCreate(activity: Activity) {
        if (mLoaded) {
            return
        }
        // Only these two activity types start the SDK early; other activities wait for
        // onAdSpotCreated.
        if (activity is StudyActivity || activity is DrillChallengeListActivity) {
            val context = activity.applicationContext
            loadFive(context)
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return if (adSpot.adType == AdType.INTERSTITIAL) {
            FiveAdInterstitial(activity, adSpot)
        } else if (adSpot.adType == AdType.WALL) {
            FiveAdWall(activity, adSpot)
        } else {
            NullAdService(activity, adSpot)
        }
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return FiveAdView(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        var adInfoLocal = adInfo
        enabled = true

        if (adType == AdType.BANNER) {
            // Spot IDs ending with "CUSTOM_LAYOUT" use the custom layout format
            if (spotID.endsWith("CUSTOM_LAYOUT")) {
                // For example "ABCCUSTOM_LAYOUT" becomes "ABC"; replace removes every occurrence
                // of the marker, not just the trailing one.
                val strippedSpotID = spotID.replace("CUSTOM_LAYOUT","")
                return AdSpot(targetActivityClass, this, adType, adInfoLocal, "", mediaID , strippedSpotID).also {
                    it.infoTag = FiveAdFormat.CUSTOM_LAYOUT
                    validAdTypes.add(FiveAdFormat.CUSTOM_LAYOUT)
                }
            }
            // Adaptive 300x250 banners on screens that are not small are enlarged to 318x265,
            // which keeps the 1.2 aspect ratio (300/250 = 318/265 = 1.2) and carries isPreload
            // over.
            if (adInfoLocal.width == 300 && adInfoLocal.height == 250 && adInfoLocal.isAdaptive && !ScreenHelper.isSmallScreen) {
                adInfoLocal = AdInfo(318, 265, true, adInfoLocal.isPreload)
            }
            return AdSpot(targetActivityClass, this, adType, adInfoLocal, "", mediaID , spotID).also {
                it.infoTag = FiveAdFormat.IN_FEED
                validAdTypes.add(FiveAdFormat.IN_FEED)
            }
        } else if (adType == AdType.INTERSTITIAL || adType == AdType.WALL) {
            // Interstitial and wall spots both register VIDEO_REWARD and get no infoTag.
            validAdTypes.add(FiveAdFormat.VIDEO_REWARD)
            return AdSpot(targetActivityClass, this, adType, adInfoLocal, "", mediaID , spotID)
        } else {
            throw AdSpot.InvalidAdSpotException("FiveAd only support Banner or Interstitial")
        }
    }

    override fun frameBackgroundDrawableResID(): Int {
        return R.drawable.qk_five_frame_background
    }

    fun loadFive(context: Context) {
        if (mLoaded) {
            return
        }
        mLoaded = true
        val config = FiveAdConfig(mediaID)
        // EnumSet.copyOf throws on an empty non-EnumSet collection, so at least one spot must have
        // been created before this runs.
        config.formats = EnumSet.copyOf(validAdTypes)

        // If the SDK is already initialized, this config and the sound setting are skipped,
        // although mLoaded still becomes true.
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(context, config)
            FiveAd.getSingleton().enableSound(false)
        }
    }

    override fun onAdSpotCreated(context: Context) {
        // enabled is set to true in createSpot, so this only loads once a spot exists.
        if (!enabled) {
            return
        }

        loadFive(context)
    }
}
