/*
 * Holds shared helpers for the HTML multiple-choice screens: a sized sound button placed in the
 * top-right corner, version-aware HTML-to-Spanned conversion, and a loader that wraps caller HTML
 * in a fixed document shell. None of them keeps state between calls.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.webkit.WebView
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.QuizKit
import java.util.Locale

object HtmlMcHelper {
    fun createPlaySoundButton(context: Context): PlaySoundImageButton {
        val playSoundImageButton = PlaySoundImageButton(context)
        val res = context.resources
        // The button is square, with both sides taken from one dimension; no left margin is set
        // because it is anchored to the right.
        val buttonSize =
            res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_play_sound_button_size)
        val buttonParams =
            RelativeLayout.LayoutParams(buttonSize, buttonSize)
        // upper right
        val padding = res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        buttonParams.topMargin = padding
        buttonParams.rightMargin = padding
        buttonParams.bottomMargin = padding
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        playSoundImageButton.layoutParams = buttonParams
        return playSoundImageButton
    }

    fun fromHtml(str: String): Spanned {
        // From API 24 the flagged overload is used; legacy mode matches the single-argument call
        // used on older releases, so both paths give the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
                return Html.fromHtml(str)
        }
    }

    /***
     * Loads the page into the web view; a blank pageURL falls back to the drawable resources.
     */
    fun loadHtmlPage(pageURL: String, webView: WebView, headerContents: String, bodyContents: String) {
        // The head holds the base style block first, then the app-wide header from
        // QuizKit.viewSettings, then the caller's headerContents, so later rules can override the
        // serif font and transparent background. Only the template is a format string, so percent
        // signs in the arguments are inserted unchanged.
        val htmlTemplate = String.format(
            Locale.JAPAN,
            "<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\n" +
                    "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                    "* { \n -webkit-user-select: none; \n -webkit-touch-callout: none; \n }\n" +
                    "</style>\n%s%s" + "</head><body>%s</body></html>",
            QuizKit.viewSettings.headerContents(),
            headerContents,
            bodyContents
        )
        val url = if (pageURL.isNotBlank()) pageURL else "file:///android_res/drawable/"
        webView.loadDataWithBaseURL(url, htmlTemplate, "text/html", "UTF-8", null)
    }

    /**
     * A new string is built on each read; passed as headerContents, it comes after the shell's
     * serif rule and so takes precedence for body.
     */
    val fontStyle: String
        get() =
            "<style>\n" +
                    "body {font-family: \"Helvetica Neue\", Arial, \"Hiragino Kaku Gothic ProN\", \"Hiragino Sans\", Meiryo,sans-serif;}\n" +
                    "</style>\n"
}
