/*
 * Parses one tab-separated menu entry of Key:Value fields and opens its page in HTMLActivity,
 * passing the title and URL as extras.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.HTMLActivity

class HtmlMenuItem(info: String) {
    val title: String
    val studyObjectIds: List<String>
    private val onTop: Boolean
    private val url: String

    init {
        val keyValues = mutableMapOf<String, String>()
        var splitFields = info.split("\t")
        for (element in splitFields) {
            val splitKeyValue = element.split(":")
            // Fields with no colon are skipped, and a repeated key keeps its last value.
            if (splitKeyValue.size >= 2) {
                // The value may itself contain ':' (e.g. a URL), so the rest is joined back together.
                val key = splitKeyValue[0]
                val value = splitKeyValue.subList(1, splitKeyValue.size).joinToString(":")
                keyValues[key] = value
            }
        }

        title = keyValues["Name"] ?: ""
        
        val objectIdsStr = keyValues["StudyObjectIDs"]
        // Splits on commas without trimming: a,b gives a and b, while a, b gives a and a second id
        // with a leading space; a missing key gives an empty list.
        studyObjectIds = objectIdsStr?.split(",") ?: ArrayList<String>()
        
        val isOnTopStr = keyValues["IsOnTop"] ?: "false"
        // toBoolean accepts true in any letter case; anything else, including a missing key, gives
        // false.
        onTop = isOnTopStr.toBoolean()

        url = keyValues["URL"] ?: ""
    }

    fun startHtmlActivity(activity: Context?) {
        // A null context makes this a no-op.
        val context = activity ?: return
        val intent = Intent(context, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", title)
        intent.putExtra("jp.co.renmeto.quiz_kit.url", url)
        context.startActivity(intent)
    }
}
