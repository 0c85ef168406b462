/*
 * Gathers app identity, version, feature flags and typefaces once at construction from
 * PackageInfo, resources and assets, then formats version and share strings from them. The init
 * block fills id from a resource override or the package name, then version name and code, the
 * HTML flag, ranking names and typefaces loaded from asset paths named in string resources. A
 * blank font resource leaves its typeface null. The formatting methods read resources through the
 * Context passed to each call.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.os.Build

import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.AppType

class ApplicationInformation(context: Context, packageInfo: PackageInfo, appType: AppType) {
    val appType: AppType
    val id: String
    val bundleID: String
    val versionName: String
    val versionCode: Long
    val appHTMLEnabled: Boolean
    val rankingNames: Array<String>
    val isKanken: Boolean

    var appTypeFace: Typeface? = null

    // qk_challenge_text_font が "serif" のとき true
    var isChallengeTextTypeFaceIsSerif: Boolean
    var challengeTextTypeFace: Typeface? = null
    var challengeUserInputAnswerTypeFace: Typeface? = null

    init {
        this.appType = appType

        // A non-blank qk_model_virtual_product_id wins. Otherwise the text after the last dot is
        // used, e.g. "a.b.quiz" gives "quiz", and a name with no dot is kept whole because
        // lastIndexOf returns -1.
        this.id = if (context.getString(R.string.qk_model_virtual_product_id).isNotBlank()) {
            context.getString(R.string.qk_model_virtual_product_id)
        } else {
            packageInfo.packageName.substring(packageInfo.packageName.lastIndexOf('.') + 1)
        }

        this.bundleID = packageInfo.packageName
        // A null versionName becomes "".
        this.versionName = packageInfo.versionName ?: ""
        this.versionCode = this.getVersionCodeFrom(packageInfo)

        this.appHTMLEnabled = context.resources.getBoolean(R.bool.qk_app_html_enabled)
        // When survival is disabled, this is an empty array rather than null.
        this.rankingNames = if (this.appType.survivalEnabled) {
            context.resources.getStringArray(R.array.qk_ranking_names)
        } else {
            arrayOf()
        }

        // True whenever "kanken" appears anywhere in the package name.
        this.isKanken = this.bundleID.indexOf("kanken") >= 0

        if (context.getString(R.string.qk_app_font).isNotBlank()) {
            this.appTypeFace = Typeface.createFromAsset(context.assets, context.getString(R.string.qk_app_font))
        }

        this.isChallengeTextTypeFaceIsSerif = false
        if (context.getString(R.string.qk_challenge_text_font).isNotBlank()) {
            val fontName = context.getString(R.string.qk_challenge_text_font)
            // Only the exact value "serif" selects the built-in serif face and sets the flag; any
            // other non-blank value is loaded as an asset path.
            if (fontName == "serif") {
                this.challengeTextTypeFace = Typeface.SERIF
                this.isChallengeTextTypeFaceIsSerif = true
            } else {
                this.challengeTextTypeFace = Typeface.createFromAsset(context.assets, fontName)
            }
        }

        if (context.getString(R.string.qk_challenge_user_input_answer_font).isNotBlank()) {
            val fontName = context.getString(R.string.qk_challenge_user_input_answer_font)
            this.challengeUserInputAnswerTypeFace = Typeface.createFromAsset(context.assets, fontName)
        }
    }

    @Suppress("DEPRECATION")
    private fun getVersionCodeFrom(packageInfo: PackageInfo): Long {
        // From API 28 the long version code is read; older versions widen the int versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    fun getHumanReadbleVersionName(context: Context, prefix: String): String {
        // Example: prefix "Ver", versionName "1.2", code 5 and extra "X" give "Ver 1.2 5 X". The
        // final %s receives "" and adds nothing.
        return String.format(
                Locale.ENGLISH,
                "%s %s %d %s%s",
                prefix,
                this.versionName,
                this.versionCode,
                context.getString(R.string.qk_version_name_extra),
                ""
        )
    }

    /**
     * String.format prints a null message as the text "null".
     */
    fun getShareAppMessage(context: Context, message: String?) = String.format(
            Locale.JAPAN,
            "%s %s %s",
            message,
            context.getString(R.string.qk_share_tag),
            this.getShareAppURL(context)
    )

    /**
     * The id is appended directly to qk_app_url with no separator added.
     */
    fun getShareAppURL(context: Context) = String.format(
            Locale.JAPAN,
            "%s%s",
            context.getString(R.string.qk_app_url),
            this.id
    )

    /**
     * Produces qk_app followed by qk_app_name inside Japanese corner brackets.
     */
    fun getShareTitle(context: Context) = String.format(
            Locale.JAPAN,
            "%s「%s」",
            context.getString(R.string.qk_app),
            context.getString(R.string.qk_app_name)
    )
}
