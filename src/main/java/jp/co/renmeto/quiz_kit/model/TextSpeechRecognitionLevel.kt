/*
 * Speech recognition accuracy levels with label resources. currentValue reads the stored constant
 * name under a key made from the class name.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * 音声認識の精度。設定に保存される。
 */
enum class TextSpeechRecognitionLevel(val resID: Int) {
    LOW(R.string.qk_recognition_level_low),
    MIDDLE(R.string.qk_recognition_level_middle),
    HIGH(R.string.qk_recognition_level_high);

    companion object {
        val KEY: String = TextSpeechRecognitionLevel::class.java.name
        fun currentValue(context: Context): TextSpeechRecognitionLevel {
            val name = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(KEY, MIDDLE.toString()) ?: return MIDDLE
            return try {
                // valueOf is case-sensitive, so a stored "high" matches nothing and falls back to
                // MIDDLE, as an unset value does.
                valueOf(name)
            } catch (e: IllegalArgumentException) {
                MIDDLE
            }
        }
    }
}
