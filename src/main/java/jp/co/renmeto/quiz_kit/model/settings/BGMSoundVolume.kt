/*
 * Maps the BGM volume setting to four levels, each with a playback volume and a label resource,
 * and reads the chosen level from the default shared preferences. Preferences store the constant
 * name from valueStrings, while entryStrings gives the labels. Both follow declaration order, so
 * they pair up by index. currentValue falls back to M when the key is missing or holds an unknown
 * name.
 */
package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

/**
 * QuizKitの設定としてのBGM音量。
 */
enum class BGMSoundVolume(
    /** 音量値（0.0 ~ 1.0）  */
    var volume: Float,
    var nameResID: Int
) {
    Off(0.0f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.50f, R.string.qk_settings_sound_m),
    L(1.00f, R.string.qk_settings_sound_l),
    ;

    fun isVolumeOn(): Boolean {
        // With the 0.2 threshold only Off counts as silent; S at 0.25 already counts as on.
        return this.volume >= 0.2f
    }

    companion object {
        var KEY: String = BGMSoundVolume::class.java.name

        val sDefault = M

        fun currentValue(context: Context?): BGMSoundVolume {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            var result = sDefault
            try {
                // A stored name that matches no constant makes valueOf throw
                // IllegalArgumentException, which is caught so the default M is kept.
                result = valueOf(preferences.getString(KEY, sDefault.toString())!!)
            } catch (e: IllegalArgumentException) {
            }
            return result
        }

        fun entryStrings(context: Context): Array<String> {
            return values()
                .map { v -> context.getString(v.nameResID) }
                .toTypedArray()
        }

        fun valueStrings(): Array<String> {
            return values()
                .map { obj -> obj.toString() }
                .toTypedArray()
        }
    }
}
