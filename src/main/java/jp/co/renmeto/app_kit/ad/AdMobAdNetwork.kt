/*
 * Connects the ad framework to the Google Mobile Ads SDK. Construction initializes the SDK, lowers
 * ad volume, registers test devices and marks the network enabled. The companion object supplies
 * the request builder and global configuration helpers used by the AdMob services. Banner views
 * made by createAdView are grouped per activity, so lifecycle calls reach only views whose
 * activity was registered first through activityOnCreate. Factory methods map each spot's AdType
 * to an AdMob service or view, and testSpotIDWith swaps spot IDs for SDK test units unless a
 * resource flag says otherwise.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.annotation.LayoutRes

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.valmera.quizkitgoogleplayfamiliesadsprogramad.R

class AdMobAdNetwork(context: Context) :
    AdNetwork() {

    /**
     * Read once from a boolean resource at construction, so changing it later has no effect on
     * this instance.
     */
    private val useProductionSpotIDForDebug: Boolean = context.resources.getBoolean(R.bool.qk_admob_use_production_spot_id_on_debug)

    // AdMob のテスト広告ユニット ID
    companion object {
        private const val ADMOB_APP_OPEN_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
        private const val ADMOB_BANNER_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
        private const val ADMOB_INTERSTITIAL_TEST_UNIT_ID = "ca-app-pub-3940256099942544/8691691433"
        private const val ADMOB_MOVIE_REWARD_TEST_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"
        private const val ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1044960115"

        // Adds nothing per request, so child-directed and rating settings come only from the
        // global configuration set by the helpers below.
        fun buildRequest(): AdRequest {
            val requestBuilder = AdRequest.Builder()

            return requestBuilder.build()
        }

        // Changes the SDK's global configuration, which affects every request built afterwards;
        // toBuilder() keeps the other settings already in place, such as the test device list.
        fun setKidsModeConfiguration() {
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build())
        }

        // Only lowers the content rating and leaves the child-directed tag as it was before the
        // call.
        fun setJHModeConfiguration() {
            // 最大広告コンテンツレーティングを T に設定する
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                .build())
        }

        // Codes 0 to 3 get a text reason, and any other code gives an empty string.
        fun getErrorReason(errorCode: Int): String {
            return when (errorCode) {
                0 -> "Internal error"
                1 -> "Invalid request"
                2 -> "Network Error"
                3 -> "No fill"
                else -> ""
            }
        }
    }

    /**
     * Keyed by the Activity instance, and entries exist only between activityOnCreate and
     * activityOnDestroy for that activity.
     */
    private val mAdViewHolders: HashMap<Activity, ArrayList<AdMobAdView>> = HashMap()

    init {
        MobileAds.initialize(context)
        // The SDK takes a volume from 0 to 1, so ad audio plays at a tenth of the app's volume.
        MobileAds.setAppVolume(0.1f)

        // Requests from the listed devices get test ads; the list replaces any earlier test device
        // list but keeps the other settings.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
            .setTestDeviceIds(listOf(
                "4662F4209ED2B29A5B065986FFAEDC63",
                "19E112B7A4C2E292C12B41EE98EA507B",
                "B890A4C79585E4A96F9EF815C44ADBF9",
                "9DF7CC9FE240FC0D338760FED0F259CA",
                "5897911CE3DCE5E6ADFDA14D33A04480",
                "043EDA9B4A07613360C27DE62799AAC1",
                "311A1EA44D8AF8F4AFC3748997795017",
                "5CF5105E1C3ABC1832CF9B79383978D3",
                "F23905BF71EA4D5F0400F426B6200598",
                "03E58BDCFE797D70CA8FA2505618EBDA",
                "943559A2A67F181CDC1976434980141E",
                "8C873CF95FEE19CB4F8901A7B0096E10",
                "C53485D3EC779DC2757D26B7CE144EAC",
                "16325BE6F623E420A80064A128B624CB",
                "DC618882AA5EC47A547BBA102DF48160",
                "B669709354683DAB252180C21E0A7EF9",
                "9F422C1F8F93757A3D189C954A8FB4F7",
                "D3BBFA501BC44007F8B5DC8820B21920",
                "8162A1D375A8551BB09ADFC6EB7D2CC4",
                "B8494BF06D990481AFAF5AEF6EE9AF93",
                "BA515C9D9EEF16C7A6A28D451368F54D",
                "D6937A29C3CCA3EDF76A6CE1AB9E5A21",
                "CEE11D9F86CF10D10ACDCB4F64D060B7",
                "D98EA5357E07F85955EDAE21C8E2E006",
                "FB6CD6AE957BF324C699E93405371573",
                "74C7CE19D979F2016FD61139DD2D4FAE",
                "5E745E34CC4E0E14920AFCE01A366682",
                "5E745E34CC4E0E14920AFCE01A366682",
                "39EF3F764EEFAEA204DC809AE5485F98",
                "EEA02A21D4DF5893D7F880F2A8C57F39",
                "0E1FA852E3B27823C6D5FE0C8746936C",
                "0BF3474791F805448C768DF81D84B922",
                "79625E490AED2ABB6D7AD1D834B18AB5",
                "076A3725B577EF0EA5AA62278888456B",
                "A78E6FE20AE4D35F5F032B7648E13A44",
            ))
            .build())

        this.enabled = true
    }

    /**
     * Called when a new activity is created.
     */
    override fun activityOnCreate(activity: Activity) {
        val viewHolders = mAdViewHolders[activity]
        // Only creates the list when it is absent, so a repeated onCreate for the same activity
        // keeps views already tracked.
        if (viewHolders == null) {
            mAdViewHolders[activity] = ArrayList(2)
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // Activities that were never registered, or were already destroyed, are skipped.
        val adViews = mAdViewHolders[activity] ?: return
        adViews.forEach { it.onDestroy(activity) }
        // Dropping the entry releases the map's reference to the destroyed activity and its views.
        mAdViewHolders.remove(activity)
    }

    override fun activityOnPause(activity: Activity) {
        val adViews = mAdViewHolders[activity] ?: return
        adViews.forEach { it.onPause(activity) }
    }

    override fun activityOnResume(activity: Activity) {
        val adViews = mAdViewHolders[activity] ?: return
        adViews.forEach { it.onResume(activity) }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Only full-screen types get AdMob services; BANNER, NATIVE and APP_OPEN fall to
        // NullAdService and are served by the other factory methods.
        return when {
            adSpot.adType == AdType.INTERSTITIAL -> AdMobAdInterstitial(activity, adSpot)
            adSpot.adType == AdType.WALL -> AdMobAdWall(activity, adSpot)
            adSpot.adType == AdType.MOVIE_REWARD -> AdMobAdMovieReward(activity, adSpot)
            else -> NullAdService(activity, adSpot)
        }
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        val adViews = mAdViewHolders[activity]
        val adMobAdView = AdMobAdView(activity, adSpot)
        // When the activity has no entry, the view is still returned but is not tracked, so it
        // gets no pause, resume or destroy calls.
        adViews?.add(adMobAdView)
        return adMobAdView
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return AdMobAdAppOpenAd(application, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, @LayoutRes layoutResId: Int): NativeAdView {
        // Native views are not added to mAdViewHolders, so the lifecycle methods above never reach
        // them.
        return AdMobAdNativeAdView(activity, adSpot, layoutResId)
    }

    /**
     * @param targetActivityClass アドを表示するアクティビティ
     * @param adType 種類（バナー広告、インタースティシャル広告、インセンティブ広告など）
     * @param spotID セットアップ時に設定した配信 ID
     */
    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Creating any spot enables the network, as the constructor also does.
        this.enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    override fun testSpotIDWith(spotID: String, adType: AdType): String {
        // 本番用 ID を使う設定でなければ、広告の種類に応じた AdMob のテスト用 ID を返す
        if (useProductionSpotIDForDebug) return spotID

        // Example: with the flag false, a BANNER spot gets the banner test unit whatever spotID
        // was passed, and WALL and INTERSTITIAL share the interstitial test unit.
        return when (adType) {
            AdType.BANNER -> ADMOB_BANNER_TEST_UNIT_ID
            AdType.NATIVE -> ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID
            AdType.WALL, AdType.INTERSTITIAL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
            AdType.MOVIE_REWARD -> ADMOB_MOVIE_REWARD_TEST_UNIT_ID
            AdType.APP_OPEN -> ADMOB_APP_OPEN_TEST_UNIT_ID
        }
    }
}
