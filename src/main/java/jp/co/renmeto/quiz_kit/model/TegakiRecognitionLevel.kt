/*
 * Handwriting recognition levels, each with a number and a label resource. The settings screen can
 * take labels from entryStrings and stored values from valueStrings; both follow declaration
 * order, so the two lists line up. currentValue reads the saved name and falls back to the
 * feature's default level.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.TegakiFeature

/**
 * 手書き文字認識のレベル。設定に保存され、認識のトラッキングでは intValue が送られる。
 */
enum class TegakiRecognitionLevel(val intValue: Int, val resID: Int) {
    LOW(1, R.string.qk_recognition_level_low),
    MIDDLE(2, R.string.qk_recognition_level_middle),
    HIGH(3, R.string.qk_recognition_level_high);

    companion object {
        /**
         * The key is the enum's fully qualified class name, so moving or renaming the class loses
         * the saved choice.
         */
        val KEY: String = TegakiRecognitionLevel::class.java.name
        fun entryStrings(context: Context) =
                values().map { context.getString(it.resID) }
        // Stored values are enum names, matching what valueOf reads back in currentValue.
        fun valueStrings() =
                values().map { it.toString() }
        fun currentValue(context: Context): TegakiRecognitionLevel {
            val defaultLevel = TegakiFeature.getDefaultRecognitionLevel(context)
            val name = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(KEY, defaultLevel.toString()) ?: return defaultLevel
            // A stored name that matches no constant, for example after a constant was renamed,
            // falls back to the default level.
            return try {
                valueOf(name)
            } catch (e: IllegalArgumentException) {
                defaultLevel
            }
        }
    }
}
