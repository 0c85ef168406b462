/*
 * Abstract base for i-mobile full-screen services. The constructor registers the spot and, for
 * preload spots, starts fetching at once; subclasses supply the rest.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.ImobileSdkAd

abstract class IMobileAdWall(
    activity: Activity,
    adSpot: AdSpot
) : AdService(
    activity,
    adSpot
) {
    init {
        ImobileSdkAd.registerSpotFullScreen(
            activity,
            this.adSpot.publisherID,
            this.adSpot.mediaID,
            this.adSpot.environmentalSpotID
        )
        if (adSpot.adInfo.isPreload) {
            ImobileSdkAd.start(this.adSpot.environmentalSpotID)
        }
    }
}
