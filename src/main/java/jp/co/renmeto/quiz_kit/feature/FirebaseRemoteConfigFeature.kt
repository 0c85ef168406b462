/*
 * Loads default values from a bundled XML resource into an in-memory map that other code reads
 * through getValues. The parser uses a three-state machine: a start tag decides whether the next
 * text is a key or a value, and every end tag resets the state.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import org.xmlpull.v1.XmlPullParser

object FirebaseRemoteConfigFeature {

    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE
    }

    private var values: Map<String, Any> = mapOf()
    private var pendingValues: Map<String, Any> = mapOf()

    fun getValues(): Map<String, Any> {
        return pendingValues
    }

    /**
     * Reads the defaults XML the app ships (<defaultsMap><entry><key/><value/></entry>…). "true" and "false"
     * become Booleans; other values stay strings.
     */
    fun loadDefaults(context: Context) {
        val parser = context.resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)
        try {
            val defaults = mutableMapOf<String, Any>()
            var state = READING_STATE.NONE
            // This is kept across entries, so each value is stored under the last key read.
            var key = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> state = when (parser.name) {
                        "key" -> READING_STATE.READ_KEY
                        "value" -> READING_STATE.READ_VALUE
                        else -> READING_STATE.NONE
                    }
                    XmlPullParser.TEXT -> when (state) {
                        READING_STATE.READ_KEY -> key = parser.text.trim()
                        // Only exact lowercase true or false become Booleans, so TRUE stays a
                        // string. An empty value element sends no text event and adds nothing.
                        READING_STATE.READ_VALUE -> defaults[key] = parser.text.trim().toBooleanStrictOrNull() ?: parser.text.trim()
                        READING_STATE.NONE -> {}
                    }
                    XmlPullParser.END_TAG -> state = READING_STATE.NONE
                }
            }
            // The maps change only after the whole document parses; a parse error propagates and
            // leaves the old maps in place.
            values = defaults
            pendingValues = defaults
        } finally {
            parser.close()
        }
    }

}
