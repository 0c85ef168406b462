/*
 * Exposes two boolean resource flags for auto style; each call reads the resource again, with
 * nothing cached.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object AutoStyleFeature {

    @JvmStatic
    fun isAutoStyleEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_auto_style_enabled)
    }

    @JvmStatic
    fun isAutoStyleSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_auto_style_is_subject)
    }

}
