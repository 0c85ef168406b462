/*
 * Opens the FAQ page for this app after a connectivity check, tagging the URL with the app's
 * bundle ID.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.widget.Toast
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions

object FaqFeature {

    fun isFaqEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_faq_enabled)
    }

    fun openFaq(context: Context) {
        // When offline, a long toast is shown instead and nothing is opened.
        if (!AppFrameMetrics.isOnline(context)) {
            Toast.makeText(
                context,
                context.getString(R.string.qk_error_feature_faq_offline_prompt_message),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val urlString = context.getString(R.string.qk_feature_faq_url)
        // A blank URL resource turns the FAQ off silently.
        if (urlString.isBlank()) return

        // The ID is added as a new query string, so a URL ending in faq becomes faq?app_id=
        // followed by the bundle ID.
        SupportActions.openInChromeTab(
            context,
            urlString + "?app_id=" + QuizKit.app.bundleID
        )
    }

}
