/*
 * Loads house ads from a string array resource and picks them for screens and alert dialogs.
 * loadHouseAds must run first, and it skips everything when promotions are disabled.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.ad.HouseAd
import jp.co.renmeto.quiz_kit.ad.HouseAdType
import jp.co.renmeto.quiz_kit.dialog.HouseAdDialogFragment

object HouseAdFeature {
    private var houseAds = arrayListOf<HouseAd>()

    @JvmStatic
    fun getHouseAds(type: HouseAdType, studyObjectId: String, isOnTop: Boolean): ArrayList<AppHouseAd> {
        val ads = mutableListOf<AppHouseAd>()
        for (ad in houseAds) {
            val ad = ad as AppHouseAd
            // An ad of type All matches every requested type, and all three conditions must hold.
            if ((ad.type == type || ad.type == HouseAdType.All) &&
                    matchesStudyObject(ad, studyObjectId) &&
                    ad.isOnTop == isOnTop
            ) {
                ads.add(ad)
            }
        }
        // Returns a new ArrayList, so callers can change it without touching the stored ads.
        return ArrayList(ads)
    }

    @JvmStatic
    fun loadHouseAds(context: Context) {
        if (AppFrameMetrics.isPromotionDisabled()) { return }
        for (houseAdString in context.resources.getStringArray(R.array.qk_feature_house_ad)) {
            val ad = AppHouseAd.createFrom(context, houseAdString)
            // An ad whose id is this app's own bundle ID is skipped, so the app never lists
            // itself.
            if (ad.id != QuizKit.app.bundleID) houseAds.add(ad)
        }
    }

    /**
     * An entry of study acts as a wildcard that matches every study object id.
     */
    fun matchesStudyObject(appHouseAd: AppHouseAd, studyObjectId: String) =
        appHouseAd.studyObjectIDs.contains("study") ||
                appHouseAd.studyObjectIDs.contains(studyObjectId)

    fun showAlertHouseAd(activity: AppCompatActivity) {
        val ads = houseAds.filter {
            (it as AppHouseAd).type == HouseAdType.Alert || it.type == HouseAdType.All
        }
        if (ads.isEmpty()) return

        val ad = ads.random() as AppHouseAd
        val dialog = HouseAdDialogFragment()
        dialog.appHouseAd = ad
        dialog.showAlert(activity.supportFragmentManager)
    }
}
