/*
 * Challenge listener that, when attached, shows a modal dialog with the challenge's instruction
 * rendered as HTML and a start button that only dismisses it.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.app.AlertDialog
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHelper
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener

class ChallengeInstructionDialog : ChallengeListener {
    /**
     * Reported through isReady; true until setEnabled changes it.
     */
    private var enabled = true

    override val isReady: Boolean
        get() = enabled

    override fun attach(challengeActivity: ChallengeActivity) {
        // A challenge with no instruction shows no dialog.
        val instruction = challengeActivity.challenge.instruction ?: return
        val builder = AlertDialog.Builder(challengeActivity)
        builder.setTitle(instruction.name)
        val view = challengeActivity.layoutInflater.inflate(R.layout.qk_challenge_html_instruction, null)
        // The !! throws if the inflated layout lacks this WebView id.
        val webView = view.findViewById<WebView>(R.id.qk_challenge_html_instruction_web_view)!!
        HtmlMcHelper.loadHtmlPage("", webView, HtmlMcHelper.fontStyle, instruction.text)
        builder.setView(view)
        builder.setPositiveButton(R.string.qk_start) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
