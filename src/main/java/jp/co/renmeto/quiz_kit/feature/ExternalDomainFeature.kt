/*
 * Hands a URL to an outside app when it contains any entry of a configured domain string array,
 * and returns whether it did so.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.renmeto.quiz_kit.R

object ExternalDomainFeature {

    private fun isExternalDomain(context: Context, urlString: String): Boolean {
        for (domain in context.resources.getStringArray(R.array.qk_feature_open_external_domain_domains)) {
            // This is a substring test, so an entry matches wherever it appears in the URL, not
            // only in the host; the first hit ends the scan.
            if (urlString.contains(domain)) return true
        }
        return false
    }

    @JvmStatic
    fun openIfExternalDomain(context: Context, urlString: String): Boolean {
        return if (isExternalDomain(context, urlString)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            // NEW_TASK is needed when the context passed in is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } else {
            false
        }
    }

}
