/*
 * Shows a web page inside the shared base screen, with a footer banner and no background music.
 * The title and URL come from intent extras. It tracks the page itself with the URL as its detail,
 * so the base class's tracking is turned off.
 */
package jp.co.renmeto.quiz_kit.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

@SuppressLint("SetJavaScriptEnabled")
open class HTMLActivity : CommonActivity() {
    protected var webView: WebView? = null
        private set

    override val pageName: String = "html"
    override val pageDetail: String = ""

    override val layoutResId: Int
        get() = R.layout.qk_html

    override val isBgmEnabled: Boolean
        get() = false

    override fun hasFooterBanner(): Boolean {
        return true
    }

    override fun setupContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent ?: return

        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")

        // A missing URL extra loads an empty string.
        val url = intent.getStringExtra("jp.co.renmeto.quiz_kit.url") ?: ""

        val webView: WebView = findViewById<WebView>(R.id.qk_html)!!
        this.webView = webView

        // This runs before loadUrl and after the webView property is assigned, so overrides can
        // configure the view there.
        onWebViewCreated()

        webView.loadUrl(url)
        webView.settings.javaScriptEnabled = true

        QuizKit.tracker.trackPage(this, this.pageName, url)
    }

    /**
     * Empty hook for subclasses; webView is already set when it runs, and loadUrl has not yet been
     * called.
     */
    protected open fun onWebViewCreated() {}

    override fun shouldTrackPage(): Boolean {
        return false
    }
}
