/*
 * Holds the ad settings shared across the app: an enabled flag read from Ad, an optional app-open
 * supplier, and one AdSpot per placement. Each spot starts as AdSpot.nullAdSpot until a subclass
 * replaces it. Subclasses build spots through createAdSpot, which turns a location and type into a
 * string resource name, reads that resource and registers the spot with Ad. The advertising ID
 * lookup and the mediation test suite are open hooks with fallback results.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * Ad管理のベースクラス
 */
abstract class AdManager(protected val application: Application) {
    val enabled get() = Ad.enabled
    var appOpenAd: AdSupplier? = null
        protected set
    var isInterstitialShowing = false

    var splashInterstitialAdSpot: AdSpot = AdSpot.nullAdSpot
    var appOpenAdSpot: AdSpot = AdSpot.nullAdSpot
    var moreAppsBannerAdSpot: AdSpot = AdSpot.nullAdSpot
    var footerBannerAdSpot: AdSpot = AdSpot.nullAdSpot
    var challengeResultBannerAdSpot: AdSpot = AdSpot.nullAdSpot
    var challengeResult2BannerAdSpot: AdSpot = AdSpot.nullAdSpot
    var nextWallAdSpot: AdSpot = AdSpot.nullAdSpot
    var retryWallAdSpot: AdSpot = AdSpot.nullAdSpot
    var finishInterstitialAdSpot: AdSpot = AdSpot.nullAdSpot
    var movieRewardAdSpot: AdSpot = AdSpot.nullAdSpot
    var menuCellNative: AdSpot = AdSpot.nullAdSpot
    var menuCell2Native: AdSpot = AdSpot.nullAdSpot

    /**
     * Built when the object is constructed, while nextWallAdSpot is still nullAdSpot, so a
     * subclass must reassign this after it assigns the spot.
     */
    var nextWallAction = ActionWithWallAd(nextWallAdSpot, 0, 0)
    var retryWallAction = ActionWithWallAd(retryWallAdSpot, 0, 0)

    /**
     * AdSpotの作成
     * @param targetActivityClass 対象のActivity　Class
     * @param location 広告枠の場所
     * @param type 広告の種類
     * @return 作成したAdSpot
     */

    fun createAdSpot(
        targetActivityClass: Class<out Activity>,
        location: String,
        type: AdType,
    ): AdSpot {
        // For example, location "footer" gives "qk_ad_spot_footer_" followed by the type's
        // lowerRomajiValue.
        val formattedName = String.format("qk_ad_spot_%s_%s", location, type.lowerRomajiValue)
        // The formatted text names a string resource, and the value of that resource becomes the
        // spot name passed to Ad.
        val adSpotName = application.getString(ScreenHelper.getStringResId(application, formattedName))
        return Ad.registerAdSpot(targetActivityClass, adSpotName, type)
    }

    open suspend fun getAdvertisingInfo(context: Context): String {
        // Subclasses that cannot or may not read an ID fall back to this same "0".
        return "0"
    }

    open fun openAdMobMediationTestSuite(activity: Activity) {}

}
