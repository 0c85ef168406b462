/*
 * Checks the request-phrase flag and opens two fixed web pages, a request form and the list of
 * requested phrases, through SupportActions.openInChromeTab.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions

object RequestPhraseFeature {

    fun isRequestPhraseEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_request_phrase_enabled)
    }

    fun openRequestForm(context: Context) {
        // The bundle ID goes on the end, filling the last query parameter of the URL.
        SupportActions.openInChromeTab(
            context,
            "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url&entry.1682342246="
                    + QuizKit.app.bundleID
        )
    }

    fun openRequestedPhrases(context: Context) {
        SupportActions.openInChromeTab(
            context,
            "https://phrases.example/eikaiwa-requested-phrases?from=" + QuizKit.app.bundleID
        )
    }
}
