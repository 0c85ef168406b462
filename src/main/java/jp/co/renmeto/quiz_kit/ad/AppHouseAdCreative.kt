/*
 * House ad creative for an app promotion: click and impression IDs use the "app/<id>/" prefix, and
 * promote opens the promotion for this id.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import jp.co.renmeto.app_kit.AppFrameMetrics

class AppHouseAdCreative(id: String, resID: Int): HouseAdCreative(id, resID) {
    override val clickID: String = "app/$id/click"
    override val impID: String = "app/$id/imp"
    override fun promote(context: Context) {
        AppFrameMetrics.openPromotion(context, id)
    }
}
