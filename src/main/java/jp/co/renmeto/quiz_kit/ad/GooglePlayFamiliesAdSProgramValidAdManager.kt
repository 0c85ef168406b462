/*
 * Configures ads once at construction for Google Play's families ad program. It reads the enabled
 * flag into Ad, registers the ad networks, creates every placement's spot with an optional
 * school-mode prefix, builds the app-open supplier if its spot is enabled, and then tells Ad that
 * the spots exist. Networks are registered before any spot is created, and Ad.adSpotCreated runs
 * only after all spots are set. It also reads the advertising ID off the main thread and can
 * launch the AdMob mediation test suite.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork
import jp.co.renmeto.app_kit.ad.AppLovinAdNetwork
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.study.StudyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ad管理　GooglePlayのファミリーズ広告向け
 */
open class GooglePlayFamiliesAdSProgramValidAdManager(application: Application) : AdManager(application) {

    init {
        // Written into the shared Ad state, which AdManager.enabled reads. When it is false, every
        // spot stays nullAdSpot and appOpenAd stays null.
        Ad.enabled = application.resources.getBoolean(R.bool.qk_ad_enabled)
        if (Ad.enabled) {
            // AdMob is registered only when its app id resource is non-empty, while the other
            // three networks are registered whenever ads are enabled.
            if (application.getString(R.string.qk_ad_network_AdMob_app_id).isNotEmpty()) {
                Ad.registerNetwork(AdMobAdNetwork(application))
            }
            val appKitNetwork = AppKitAdNetwork()
            Ad.registerNetwork(appKitNetwork)
            val appLovinNetwork = AppLovinAdNetwork()
            Ad.registerNetwork(appLovinNetwork)
            val houseAdAdNetwork = HouseAdAdNetwork(application)
            Ad.registerNetwork(houseAdAdNetwork)
            // Runs from the init block, so an override executes before the subclass's own property
            // initializers. Its networks are in place before setAdSpots creates any spot.
            addOtherRegisterNetwork(application)
            val isSchoolMode = AppFrameMetrics.isSchoolMode()
            // In school mode every location gains a prefix, so "footer" becomes
            // "school_mode_footer" and selects a different string resource.
            setAdSpots(application, if (isSchoolMode) "school_mode_" else "")
            if (appOpenAdSpot.enabled) {
                // The supplier comes from the network chosen for the app-open spot and depends on
                // setAdSpots having run first.
                appOpenAd = appOpenAdSpot.adNetwork.createAppOpenAd(application, appOpenAdSpot)
            }
            Ad.adSpotCreated(application)
        }
    }

    override suspend fun getAdvertisingInfo(context: Context): String {
        // AdvertisingIdClient blocks, so the lookup runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // Limited tracking and both Play services failures return "0", but a null id
                // returns an empty string instead.
                if (adInfo.isLimitAdTrackingEnabled) {
                    "0"
                } else {
                    adInfo.id ?: ""
                }
            } catch (e: GooglePlayServicesNotAvailableException) {
                "0"
            } catch (e: GooglePlayServicesRepairableException) {
                "0"
            }
        }
    }

    open fun addOtherRegisterNetwork(context: Context) {}

    private fun setAdSpots(context: Context, adSpotNamePrefix: String) {
        val api = GoogleApiAvailability.getInstance()
        api.isGooglePlayServicesAvailable(application)

        // スプラッシュ
        splashInterstitialAdSpot = createAdSpot(
            SplashActivity::class.java, adSpotNamePrefix + "splash",
            AdType.INTERSTITIAL,
        )
        // アプリOPEN
        appOpenAdSpot = createAdSpot(
            CommonActivity::class.java, adSpotNamePrefix + "app_open",
            AdType.APP_OPEN,
        )
        // バナー
        moreAppsBannerAdSpot = createAdSpot(
            CommonActivity::class.java, adSpotNamePrefix + "more_apps",
            AdType.BANNER,
        )
        footerBannerAdSpot = createAdSpot(
            CommonActivity::class.java, adSpotNamePrefix + "footer",
            AdType.BANNER,
        )
        challengeResultBannerAdSpot = createAdSpot(
            ChallengeActivity::class.java, adSpotNamePrefix + "challenge_result",
            AdType.BANNER,
        )
        challengeResult2BannerAdSpot = createAdSpot(
            ChallengeActivity::class.java, adSpotNamePrefix + "challenge_result2",
            AdType.BANNER,
        )
        // ウォール
        nextWallAdSpot = createAdSpot(
            ChallengeActivity::class.java, adSpotNamePrefix + "next",
            AdType.WALL,
        )
        // Kids mode also applies AdMob's kids configuration and gives the next wall the values 1
        // and 2 instead of 3 and 3.
        if (KidsModeFeature.isKidsModeEnabled(context)) {
            AdMobAdNetwork.setKidsModeConfiguration()
            nextWallAction = ActionWithWallAd(nextWallAdSpot, 1, 2)
        } else {
            nextWallAction = ActionWithWallAd(nextWallAdSpot, 3, 3)
        }
        retryWallAdSpot = createAdSpot(
            ChallengeActivity::class.java, adSpotNamePrefix + "retry",
            AdType.WALL,
        )
        // Unlike the next wall, the retry wall uses the same values whether or not kids mode is
        // on.
        retryWallAction = ActionWithWallAd(retryWallAdSpot, 1, 1)
        // インタースティシャル
        finishInterstitialAdSpot = createAdSpot(
            StudyActivity::class.java, adSpotNamePrefix + "finish",
            AdType.INTERSTITIAL,
        )
        // リワード
        movieRewardAdSpot = createAdSpot(
            ChallengeActivity::class.java, adSpotNamePrefix + "challenge_answer",
            AdType.MOVIE_REWARD,
        )
        // ネイティブ
        menuCellNative = createAdSpot(
            StudyActivity::class.java, adSpotNamePrefix + "menu_cell",
            AdType.NATIVE,
        )
        menuCell2Native = createAdSpot(
            StudyActivity::class.java, adSpotNamePrefix + "menu_cell2",
            AdType.NATIVE,
        )
    }

    override fun openAdMobMediationTestSuite(activity: Activity) {
        MediationTestSuite.launch(activity)
    }
}
