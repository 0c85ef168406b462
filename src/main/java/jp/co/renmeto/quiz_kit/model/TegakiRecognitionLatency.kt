/*
 * Lists the selectable recognition latencies in milliseconds. It supplies index-aligned label and
 * value lists, both in declaration order, for a preference list, plus a lookup of the saved
 * choice.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

enum class TegakiRecognitionLatency(latency: Int /* milli seconds */) {
    Latency500(500),
    Latency1000(1000),
    Latency1500(1500),
    Latency2000(2000),
    Latency2500(2500),
    Latency3000(3000);

    var latency = latency
        internal set

    /**
     * Shows seconds, e.g. Latency1500 passes 1.5 to the format string.
     */
    fun getName(context: Context): String =
            context.getString(R.string.qk_v_seconds, latency / 1000.0f)
    companion object {
        val KEY: String = TegakiRecognitionLatency::class.java.name
        fun entryStrings(context: Context) =
                values().map { it.getName(context) }
        fun valueStrings() =
                values().map { it.toString() }
        // Falls back to the app type's default when the preference is missing or holds a name that
        // matches no constant.
        fun currentValue(context: Context): TegakiRecognitionLatency {
            val defaultTegakiLatency = QuizKit.app.appType.defaultTegakiLatency
            val name = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(KEY, defaultTegakiLatency.toString()) ?: return defaultTegakiLatency
            return try {
                valueOf(name)
            } catch (e: IllegalArgumentException) {
                defaultTegakiLatency
            }
        }
    }
}
