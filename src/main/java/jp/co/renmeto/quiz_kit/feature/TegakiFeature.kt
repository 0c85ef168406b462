/*
 * Reads the default recognition level from a string resource: only the exact value "low" gives
 * LOW, and any other string falls back to MIDDLE.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

object TegakiFeature {
    @JvmStatic
    fun getDefaultRecognitionLevel(context: Context): TegakiRecognitionLevel {
        val levelInString = context.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)
        return when (levelInString) {
            "low" -> TegakiRecognitionLevel.LOW
            else -> TegakiRecognitionLevel.MIDDLE
        }
    }
}
