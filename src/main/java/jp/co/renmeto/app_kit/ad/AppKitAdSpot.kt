/*
 * Defines an ad spot that, when built, also registers a banner spot for the same activity class
 * and spot ID through Ad.registerAdSpot and keeps it in innerBannerAdSpot.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

class AppKitAdSpot @Throws(AdSpot.InvalidAdSpotException::class) constructor(
    enabled: Boolean, targetActivityClass: Class<out Activity>,
    adNetwork: AdNetwork, adType: AdType, adInfo: AdInfo, publisherID: String, mediaID: String,
    spotID: String
) : AdSpot(enabled, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID) {
    /**
     * Runs during construction, so every AppKitAdSpot built registers one banner spot.
     */
    val innerBannerAdSpot: AdSpot = Ad.registerAdSpot(targetActivityClass, spotID, AdType.BANNER)

    /**
     * AppKitAdNetwork.createSpot uses this constructor; it always passes enabled = true.
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    constructor(
        targetActivityClass: Class<out Activity>, adNetwork: AdNetwork, adType: AdType,
        adInfo: AdInfo, publisherID: String, mediaID: String, spotID: String
    ) : this(
        true,
        targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID
    )
}
