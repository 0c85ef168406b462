/*
 * Extends the Families-program ad manager so that three more ad networks are registered with Ad:
 * IMobile, built from a publisher ID and a media ID read from string resources, Five, built from a
 * media ID, and AdGeneration, which needs no settings. Construction can throw
 * AdSpot.InvalidAdSpotException.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.FiveAdNetwork
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork
import jp.co.renmeto.quiz_kit.R

/**
 * コンストラクタ
 * @param application Application
 * @throws jp.co.renmeto.app_kit.ad.AdSpot.InvalidAdSpotException
 */
internal open class ValidAdManager @Throws(AdSpot.InvalidAdSpotException::class) constructor(application: Application) : GooglePlayFamiliesAdSProgramValidAdManager(application) {

    /**
     * その他のアドネットワーク登録
     * @param context Context
     */
    override fun addOtherRegisterNetwork(context: Context) {
        // IMobileAdNetworkをADNに登録
        val iMobilePublisherId = application.getString(R.string.qk_ad_network_IMobile_publisher_id)
        // The IDs are read through application rather than the context argument, so they come from
        // the application's resources.
        val iMobileMediaId = application.getString(R.string.qk_ad_network_IMobile_media_id)
        val iMobileAdNetwork = IMobileAdNetwork(
            iMobilePublisherId, iMobileMediaId)
        // Networks are registered in the order IMobile, Five, AdGeneration, each one right after
        // it is built.
        Ad.registerNetwork(iMobileAdNetwork)
        // FiveAdNetworkをADNに登録
        val fiveMediaId = application.getString(R.string.qk_ad_network_Five_media_id)
        val fiveAdNetwork = FiveAdNetwork(fiveMediaId)
        Ad.registerNetwork(fiveAdNetwork)
        // AdGenerationAdNetworkをADNに登録
        val adgenerationAdNetwork = AdGenerationAdNetwork()
        Ad.registerNetwork(adgenerationAdNetwork)
    }
}
