/*
 * Reads the more-apps resource flags; the enabled check also requires that promotions are not
 * disabled.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.R

object MoreAppsFeature {

    @JvmStatic
    fun isMoreAppsEnabled(context: Context): Boolean {
        return !AppFrameMetrics.isPromotionDisabled()
            && context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)
    }

    @JvmStatic
    fun hasMoreAppsSubject(context: Context): Boolean {
        // Unlike the enabled check, this ignores the promotion setting.
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)
    }

}
