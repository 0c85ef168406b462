/*
 * Reports whether drill progress is switched on, reading a boolean resource on every call.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object DrillProgressFeature {

    fun isDrillProgressEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_drill_progress_enabled)
    }

}
