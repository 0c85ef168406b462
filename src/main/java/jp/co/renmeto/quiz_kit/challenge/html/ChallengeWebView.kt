/*
 * A WebView that shows a challenge page built from a fixed head and a div with id qk_challenge,
 * then replaces that div's content through JavaScript. Calls to evaluate are queued while
 * queueScripts is true. That flag is set from construction until the page at pageUrl finishes
 * loading, and again while a script is in flight. Each flush joins the queue with ";" and runs it
 * as one evaluateJavascript call, whose callback triggers the next flush, so batches run strictly
 * in order. PageLoadClient passes link navigation to ExternalDomainFeature.openIfExternalDomain.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.feature.ExternalDomainFeature
import java.util.Locale

open class ChallengeWebView : WebView {
    /**
     * Base URL for loadDataWithBaseURL and the URL PageLoadClient compares against before flushing
     * the queue.
     */
    private val pageUrl: String
    /**
     * True while the page is not ready or a script is still running, so evaluate must buffer.
     */
    private var queueScripts = false
    /**
     * Buffered scripts, in call order, later joined with ";".
     */
    private val pendingScripts = ArrayList<CharSequence>(1)
    private val scriptCallback: ValueCallback<String>

    /**
     * Only a non-default pageURL is loaded right away; with the default, the client is still set
     * up but nothing loads until loadPage.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, pageURL: String = "file:///android_res/drawable/"): super(context, attrs, defStyle) {
        this.pageUrl = pageURL
        if (pageURL !=  "file:///android_res/drawable/") {
            setupWebView(pageURL)
            loadUrl(pageURL)
        } else {
            setupWebView(pageURL)
        }
        // Starts queued so scripts sent before onPageFinished wait for the page instead of running
        // against an empty document.
        queueScripts = true

        // Setup the default callback used by scripts
        scriptCallback = ValueCallback { v: String ->
            this.visibility = VISIBLE
            // Each finished script makes the view visible and runs whatever was queued while it
            // was executing.
            flushPendingScripts()
        }
    }

    fun getPageURL() = pageUrl

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    private fun setupWebView(url: String) {
        // Remote content debugging is turned on only when the app is built debuggable.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // The client gets the same URL so its onPageFinished check matches the page this view
        // loads.
        webViewClient = PageLoadClient(url, this)
    }

    /**
     * Synchronized with evaluate so adding and draining the list never interleave; with "a", "b"
     * and "c" queued, one script "a;b;c" runs.
     */
    @Synchronized
    private fun flushPendingScripts() {
        // Allow scripts to run
        this.queueScripts = false

        // Check if we have anything to run
        if (this.pendingScripts.size == 0) {
            return
        }

        val scripts = pendingScripts.joinToString(";")
        this.pendingScripts.clear()
        this.runScript(scripts)
    }

    private fun runScript(script: String) {
        // Set before evaluating so calls made while this script runs are queued until
        // scriptCallback fires.
        this.queueScripts = true
        this.evaluateJavascript(script, scriptCallback)
    }

    /*
     ***********************************************************************************************
     * Utilities
     ***********************************************************************************************
     */

    fun clear() {
        setHtmlContent("", "")
    }

    /*
     ***********************************************************************************************
     * Commands
     ***********************************************************************************************
     */

    fun loadPage(headerContents: String, bodyContents: String) {
        // The QuizKit header HTML comes first, then the caller's header; the body goes inside the
        // qk_challenge div that setHtmlContent later rewrites.
        val pageHtml = String.format(Locale.JAPAN,  "<!DOCTYPE html><head>" +
                "<meta charset='UTF-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                "<style type='text/css'>\n" +
                "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                "* { \n -webkit-user-select: none; \n -webkit-touch-callout: none; \n }\n" +
                "</style>\n" +
                "%s" +
                "%s" +
                "</head><body><div id='qk_challenge'>%s</div></body></html>", QuizKit.viewSettings.challengeHeaderHtml(), headerContents, bodyContents)
        loadDataWithBaseURL(pageUrl, pageHtml, "text/html", "UTF-8", null)
    }

    /**
     * Synchronized with flushPendingScripts because both touch pendingScripts and queueScripts.
     */
    @Synchronized
    fun evaluate(javascript: String) {
        if (queueScripts) {
            pendingScripts.add(javascript)
        } else {
            runScript(javascript)
        }
    }

    @SuppressLint("NewApi")
    fun setHtmlContent(text: String, extraJavascript: String) {
        // Backslashes are escaped first so the ones added later are not doubled; for example, it's
        // becomes it\'s inside the single-quoted JS string.
        val encodedContents = text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        var script = String.format(Locale.JAPAN, "document.getElementById('qk_challenge').innerHTML = '%s';",
                    encodedContents)

        // Extra script is appended after the assignment's ";" so it runs after the new content is
        // in place, in the same evaluation.
        if (extraJavascript.isNotBlank()) {
            script += extraJavascript
        }

        this.evaluate(script)
    }


    /*
     ***********************************************************************************************
     * Web View Client
     ***********************************************************************************************
     */

    class PageLoadClient(private val pageUrl: String, private val webView: ChallengeWebView) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Mute
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Loads of any other URL do not release the queue.
            if (url == pageUrl) {
                webView.flushPendingScripts()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) {
                return false
            }

            // Below N the framework calls this String overload; from N the WebResourceRequest
            // overload does the check, so this returns false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return ExternalDomainFeature.openIfExternalDomain(webView.context, url)
            }
            return false
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL lets the WebView load normally.
            val url = request?.url ?: return false
            return ExternalDomainFeature.openIfExternalDomain(webView.context, url.toString())
        }
    }
}
