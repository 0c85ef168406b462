/*
 * Serves the app's own house ads through the AdNetwork interface. houseAds is built lazily from
 * fixed banner descriptors, plus a set of YouTube video and channel ads when a boolean resource
 * enables them. Banner views are HouseAdAdView instances registered per activity in adViewHolders.
 * This lets the activity lifecycle callbacks forward pause, resume and destroy to every view that
 * activity owns. activityOnCreate must run before createAdView for a view to be tracked.
 * Interstitial services use AppKitAdInterstitial, and app-open and native ads get placeholders.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.ad.HouseAd

internal class HouseAdAdNetwork(context: Context) : AdNetwork() {
    /**
     * Built on first access from the context captured by the lazy block; later reads return the
     * same list. Each common entry passes a tab-separated descriptor string to
     * AppHouseAd.createFrom.
     */
    val houseAds: List<HouseAd> by lazy {
        val commonHouseAds =  listOf(
            AppHouseAd.createFrom(context, "ID:jp.co.renmeto.quizninjakankendx\tType:Banner"),
            AppHouseAd.createFrom(context, "ID:jp.co.renmeto.quizninjakanjidx\tType:Banner")
            ,
            AppHouseAd.createFrom(context, "ID:jp.co.renmeto.trainingshakaijhp\tType:Banner")
            ,
            AppHouseAd.createFrom(context, "ID:jp.co.renmeto.quizninjategakikeisandrill\tType:Banner")
        )

        // When the resource is false the extra list is empty and only the four common ads remain;
        // otherwise ten YouTube entries follow them, fourteen in all.
        val additionalAds = if (context.resources.getBoolean(R.bool.apk_house_ad_network_has_youtube_ad)) {
            listOf(
                HouseAd. createVideoYouTubeHouseAd(context, "youtubeenglishcafe1", "cxoMIXIMqEY"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtubeenglishcafe2", "OQSBZZ2oBno"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtubeenglishcafe3", "S1aVIogohyw"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtubeenglishcafe4", "u3nWi7Laca0"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtuberankinggobuilding", "wIg5xxh1XzA"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtuberankinggogaikokujin", "0yaJfmR6xDQ"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtuberankinggogassen", "yS1Nju1c0ac"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtuberankinggogyoza", "DnC8A0oX6Yo"),
                HouseAd. createVideoYouTubeHouseAd(context, "youtuberankinggonatto", "f3aNEsYJoYk"),
                HouseAd. createChannelYouTubeHouseAd(context, "youtuberankinggo", "UCPUyrxkLQ-Us2Yqzsm1xKiQ")
            )
        }
        else{
            mutableListOf<HouseAd>()
        }

        // The common ads come first in the combined list.
        commonHouseAds + additionalAds

    }

    // Activityごとに 0~N個の HouseAdAdView が持つため、Activityのライフサイクルイベントに合わせて呼べるように確保
    private val adViewHolders = HashMap<Activity,ArrayList<HouseAdAdView>>()

    override fun activityOnCreate(activity: Activity) {
        // A holder is created only when none exists, so a repeated onCreate for the same activity
        // keeps the views already registered.
        if (adViewHolders[activity] == null) {
            val adViews = ArrayList<HouseAdAdView>(2)
            adViewHolders[activity] = adViews
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // Activities that never went through activityOnCreate have no holder and are ignored here
        // and in pause and resume.
        val adViews = adViewHolders[activity] ?: return

        for (adView in adViews) {
            adView.onDestroy(activity)
        }

        // Removing the entry after the views are destroyed drops the map's references to the
        // activity and its views.
        adViewHolders.remove(activity)
    }

    override fun activityOnPause(activity: Activity) {
        val adViews = adViewHolders[activity] ?: return

        for (adView in adViews) {
            adView.onPause(activity)
        }
    }

    override fun activityOnResume(activity: Activity) {
        val adViews = adViewHolders[activity] ?: return

        for (adView in adViews) {
            adView.onResume(activity)
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        // If activityOnCreate has not run for this activity, adViews is null and the view is
        // returned untracked, so it receives no lifecycle calls.
        val adViews = adViewHolders[activity]

        return HouseAdAdView(activity, adSpot).also {
            adViews?.add(it)
        }
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Every ad type is accepted, and the spot gets blank values for the two string arguments
        // ahead of spotID.
        enabled = true
        return AdSpot(targetActivityClass,this,adType, adInfo, "", "", spotID)
    }
}
