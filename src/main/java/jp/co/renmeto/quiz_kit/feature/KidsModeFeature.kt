/*
 * Reports whether the kids mode policy setting is on by reading a boolean resource on each call.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object KidsModeFeature {

    @JvmStatic
    fun isKidsModeEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_google_play_policy_kids_mode_enabled)
    }

}
