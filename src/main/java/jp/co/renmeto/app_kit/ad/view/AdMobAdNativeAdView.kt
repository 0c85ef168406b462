/*
 * Loads one Google native ad on each load call and inflates layoutResId into a Google
 * NativeAdView. It fills that view's asset views from the ad and shows it in place of any earlier
 * ad. The loader's listener passes failure, close and load events on to the base notify methods.
 * currentNativeAd is shared between the load callback and onDestroy; it holds the ad to destroy
 * next. The inflated root must be a Google NativeAdView that holds the asset IDs looked up in
 * populateNativeAdView, and its headline view must be a TextView.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView as GoogleNativeAdView
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.valmera.quizkitgoogleplayfamiliesadsprogramad.R

class AdMobAdNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int) :
        NativeAdView(activity, adSpot, layoutResId) {

    /**
     * Null until the first ad arrives. It is replaced on each new ad, after the previous ad is
     * destroyed.
     */
    private var currentNativeAd: NativeAd? = null

    override fun load(activity: Activity) {
        // A new loader is built on every call. It uses the spot's environmental ID and the request
        // from AdMobAdNetwork.buildRequest.
        val adLoader =  AdLoader.Builder(activity, adSpot.environmentalSpotID)
                .forNativeAd { ad ->
                    val adView = LayoutInflater.from(activity).inflate(layoutResId, null) as GoogleNativeAdView
                    populateNativeAdView(ad, adView)

                    // The previous ad view is removed and its ad destroyed so only the newest ad is shown.
                    removeAllViews()
                    currentNativeAd?.destroy()
                    currentNativeAd = ad
                    addAdView(adView)
                }
                .withAdListener(object : AdListener() {
                    // The SDK error code and its string form are passed on as they are.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        notifyOnAdFailedToLoad(
                                loadAdError.code,
                                loadAdError.toString())
                    }
                    // Opening is ignored; only close, load and failure reach the base class.
                    override fun onAdOpened() {
                    }
                    override fun onAdClosed() {
                        notifyOnAdClosed()
                    }
                    override fun onAdLoaded() {
                        notifyOnAdLoaded()
                    }
                })
                .build()

        adLoader.loadAd(AdMobAdNetwork.buildRequest())
    }

    /**
     * Destroys only the ad currently held and leaves the reference set.
     */
    override fun onDestroy(activity: Activity) {
        currentNativeAd?.destroy()
    }

    private fun populateNativeAdView(
            nativeAd: NativeAd,
            adView: GoogleNativeAdView) {
        // Assigning each found view to its NativeAdView property registers it as that asset's
        // view. A missing ID leaves the property null, and the null-safe calls below then skip it.
        // The headline is the exception: its cast is not null-safe.
        adView.findViewById<MediaView>(R.id.apk_admob_ad_native_media).apply {
            adView.mediaView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_headline).apply {
            adView.headlineView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_body).apply {
            adView.bodyView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_call_to_action).apply {
            adView.callToActionView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_app_icon).apply {
            adView.iconView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_price).apply {
            adView.priceView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_stars).apply {
            adView.starRatingView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_store).apply {
            adView.storeView = this
        }
        adView.findViewById<View>(R.id.apk_admob_ad_native_advertiser).apply {
            adView.advertiserView = this
        }

        (adView.headlineView as TextView).text = nativeAd.headline

        // The media content is set only when the ad has some.
        nativeAd.mediaContent?.let { adView.mediaView?.setMediaContent(it) }

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            // Missing text assets are made INVISIBLE and keep their layout space. A missing icon
            // is made GONE instead, which frees its space.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? Button)?.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            // If the icon has no drawable, the view is still made visible and shows the layout's
            // own image.
            nativeAd.icon?.drawable?.let { (adView.iconView as? ImageView)?.setImageDrawable(it) }
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as? TextView)?.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as? TextView)?.text = nativeAd.store
        }

        // The non-null assertion below relies on this null check.
        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as? RatingBar)?.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val vc = nativeAd.mediaContent?.videoController

        // Callbacks are attached only to ads that have video. The attached object overrides no
        // method.
        if (vc != null && vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        }
    }
}
