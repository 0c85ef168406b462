/*
 * Shows an AD GENERATION ADG banner inside the shared AdView base. The constructor picks the
 * footer height from AdInfo, gets the frame size and scale from adGenerationAdSizeFrom, and sets
 * up the ADG listener. That listener turns ADG callbacks into notify calls. The constructor then
 * adds the ADG view to this view, either wrapped in a layout or on its own. Later, load and
 * onResume start the one ADG instance, onPause stops it and onDestroy destroys its view, each
 * after calling the base method.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdSize
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot
import kotlin.math.ceil
import kotlin.math.min

/**
 * [AdView]のAD GENERATION実装クラス
 *
 * @constructor
 * @param activity 広告を表示するActivity
 * @param adSpot 広告情報
 */
@SuppressLint("ViewConstructor")
class AdGenerationAdView(
        activity: Activity,
        adSpot: AdSpot) :
        AdView(activity, adSpot) {

    /**
     * Computed once in init and used twice: for the footer height and for the frame size
     * calculation.
     */
    private val adaptiveBannerSize: AdSize
    override val footerBannerHeightDp: Int

    val adg = ADG(activity)

    init {
        adaptiveBannerSize = AdMobAdView.calcAdaptiveBannerSize(activity)
        footerBannerHeightDp = when (adSpot.adInfo.isAdaptive) {
            true -> adaptiveBannerSize.height
            false -> adSpot.adInfo.height
        }

        adg.setLocationId(adSpot.environmentalSpotID)

        // setAdScale is called only when isScaled is true, so the named sizes and the unscaled
        // FREE size never set a scale.
        val adGenerationAdSize = adGenerationAdSizeFrom(adSpot.adInfo, adaptiveBannerSize)
        val (adFrameSize, scale, isScaled) = adGenerationAdSize

        adg.setAdFrameSize(adFrameSize)
        if ( isScaled ) {
            adg.setAdScale(scale)
        }
        adg.setReloadWithVisibilityChanged(false)

        adg.setAdListener(object : ADGListener() {
            override fun onReceiveAd() {
                notifyOnAdLoaded()
            }

            // A null code matches no enum branch and falls into else. There it gets the fallback
            // text.
            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode?) {
                // TODO JAVAクラスなので、もっと良いやり方があるはずなのだけど・・・orz
                when (code) {
                    // EXCEED_LIMIT is reported as 1 and NEED_CONNECTION as 2, and neither restarts
                    // ADG. Any other code, null included, is reported as 4.
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT -> {
                        notifyOnAdFailedToLoad(1, (code?.name ?: "No error code error."))
                    }
                    ADGConsts.ADGErrorCode.NEED_CONNECTION -> {
                        notifyOnAdFailedToLoad(2, (code?.name ?: "No error code error."))
                    }
                    else -> {
                        // ADG is started again before the failure is reported, so a new load is
                        // requested even as the failure is notified.
                        adg.start()
                        notifyOnAdFailedToLoad(4, (code?.name ?: "No error code error."))
                    }
                }
            }
        })

        // isScaled is true only when an adaptive spot's height differs from the banner height. So
        // the wrapper is used only for adaptive spots whose height already matches the banner: the
        // ad is centred in a black RelativeLayout.
        if (adSpot.adInfo.isAdaptive && !adGenerationAdSize.isScaled) {
            val layout = RelativeLayout(activity)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            layout.addView(adg, params)
            layout.setBackgroundColor(Color.BLACK)
            addAdView(layout)
        } else
            addAdView(adg)
    }

    override fun load(activity: Activity) {
        adg.start()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        adg.start()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        adg.stop()
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        adg.destroyAdView()
    }

    companion object {
        /**
         * [AdInfo]から[AdGenerationAdSize]を生成する
         *
         * @param adInfo [AdInfo]
         * @param adaptiveBannerSize [AdMobAdView.Companion.calcAdaptiveBannerSize]で生成されたアダプティブバナーのサイズ
         * @return [AdGenerationAdSize]
         */
        fun adGenerationAdSizeFrom(adInfo: AdInfo, adaptiveBannerSize: AdSize) :  AdGenerationAdSize {

            // Adaptive spots with a matching height skip this branch and fall through to the fixed
            // sizes below, just as non-adaptive spots do.
            if (adInfo.isAdaptive && adaptiveBannerSize.height != adInfo.height ) {
                // The target height is one more than the banner height. Example: a 411x60 banner
                // and a 320x50 ad give a scale of 61/50 = 1.22. The frame is then min(411,
                // ceil(390.4) = 391) = 391 wide and 60 high.
                var scale = (adaptiveBannerSize.height + 1).toDouble() / adInfo.height
                if ( scale > 1.0 ) {
                    return AdGenerationAdSize(
                            ADG.AdFrameSize.FREE.setSize(
                                    min(
                                            adaptiveBannerSize.width,
                                            ceil(adInfo.width * scale).toInt()
                                    ),
                                    adaptiveBannerSize.height),
                            scale,
                            true)
                } else {
                    // When shrinking, the smaller of the two ratios wins. Example: a 320x50 banner
                    // and a 728x90 ad give a height scale of 51/90 ≈ 0.567 and a width scale of
                    // 321/728 ≈ 0.441. Width is the limit, so the frame is 320 wide and ceil(90 ×
                    // 0.441) = 40 high.
                    val widthScale = (adaptiveBannerSize.width + 1).toDouble() / adInfo.width
                    // 横幅で縮小率が決まる場合は横幅をバナー幅に合わせる
                    val isWidthLimited = scale > widthScale
                    scale = min(scale, widthScale)
                    return AdGenerationAdSize(
                            ADG.AdFrameSize.FREE.setSize(
                                    (if (isWidthLimited)
                                        adaptiveBannerSize.width
                                    else
                                        ceil(adInfo.width * scale).toInt()),
                                    (if (isWidthLimited)
                                        ceil(adInfo.height * scale).toInt()
                                    else
                                        adaptiveBannerSize.height)),
                            scale,
                            true)
                }
            } else if (adInfo.height == 250 && adInfo.width == 300) {
                // Exact 300x250, 320x50, 728x90 and 320x100 spots map to ADG's named frame sizes.
                // Any other size uses FREE with its own width and height.
                return AdGenerationAdSize(ADG.AdFrameSize.RECT, 1.0, false)
            } else if (adInfo.height == 50 && adInfo.width == 320) {
                return AdGenerationAdSize(ADG.AdFrameSize.SP, 1.0, false)
            } else if (adInfo.height == 90 && adInfo.width == 728) {
                return AdGenerationAdSize(ADG.AdFrameSize.TABLET, 1.0, false)
            } else if (adInfo.height == 100 && adInfo.width == 320) {
                return AdGenerationAdSize(ADG.AdFrameSize.LARGE, 1.0, false)
            } else {
                return AdGenerationAdSize(ADG.AdFrameSize.FREE.setSize(adInfo.width, adInfo.height), 1.0, false)
            }
        }
    }
}
