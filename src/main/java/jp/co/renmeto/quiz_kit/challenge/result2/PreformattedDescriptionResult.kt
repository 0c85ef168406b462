/*
 * Overrides only the description HTML; everything else comes from MaruBatsuResultFormatter.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Wraps the description from the first "-----" on in &lt;pre&gt; so its spacing is kept.
 */
class PreformattedDescriptionResult : MaruBatsuResultFormatter() {
    override fun getDescriptionHtml(context: Context, userChoice: UserChoice): String {
        val i = userChoice.question.descriptionAnswer.indexOf("-----")
        // Without the marker, the description is returned unchanged.
        if (i == -1) {
            return userChoice.question.descriptionAnswer
        }
        val head: String
        // The head stops one character before the marker: for "ab\n-----x", i is 3, the head is
        // "ab" and the pre block holds "-----x"; i of 0 wraps everything.
        head = if (i > 0) {
            userChoice.question.descriptionAnswer.substring(0, i - 1)
        } else {
            ""
        }
        val preData = userChoice.question.descriptionAnswer.substring(i)
        return "$head<pre>$preData</pre>"
    }
}
