/*
 * Helpers for settings and support screens. They open the study screen, run the inquiry dialogs
 * that lead to an inquiry mail, build and open the privacy policy URL, show a simple alert, share
 * the app, and open URLs in a Chrome custom tab. The object holds no state. Dialog button handlers
 * call the private helpers, which either activate QuestionInquiryFeature or send a mail built by
 * MailComposer.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.activity.MailComposer
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 設定系のアクション
 */
object SupportActions {
    fun startStudyActivity(activity: Activity) {
        // The target class comes from the app type, so each app type picks its own study screen.
        // finish() removes the current activity so Back does not return to it.
        val intent = Intent(activity, QuizKit.app.appType.studyActivityClass())
        activity.startActivity(intent)
        activity.finish()
    }

    fun showInquiryDialog(activity: FragmentActivity, question: Question?) {
        val inquiryFeature = QuestionInquiryFeature
        // The three-button dialog appears only while inquiry can be enabled by activation and has
        // not been activated yet. Once activated, every later call falls through to the plain
        // yes/no mail prompt.
        if (inquiryFeature.isInquiryEnabledAfterActivated(activity) && !inquiryFeature.isActivated()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.qk_inquiry)
            builder.setMessage(R.string.qk_inquiry_select_type)
            builder.setPositiveButton(R.string.qk_inquiry_question) { dialog, which -> showInquiryActivatedMessage(activity, dialog, which) }
            builder.setNeutralButton(R.string.qk_cancel, null)
            // question may be null and is passed through to MailComposer unchanged.
            builder.setNegativeButton(R.string.qk_inquiry_app) { dialog, which -> openInquiryFromApp(activity, question, dialog, which) }
            builder.show()
        }
        else {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.qk_mail_inquiry_ask)
            builder.setPositiveButton(R.string.qk_yes) { dialog, which -> openInquiryFromMail(activity, question, dialog, which) }
            builder.setNegativeButton(R.string.qk_no, null)
            builder.show()
        }
    }

    /**
     * 問題への質問機能を有効化し、メッセージを表示
     */
    @Suppress("UNUSED_PARAMETER")
    private fun showInquiryActivatedMessage(activity: FragmentActivity, dialog: DialogInterface, which: Int) {
        // Activates first, then confirms with an OK-only dialog. dialog and which are unused and
        // exist only to match the button listener signature.
        QuestionInquiryFeature.activate()
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.qk_inquiry_question_inquiry_activated)
        builder.setPositiveButton(R.string.qk_ok, null)
        builder.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openInquiryFromApp(activity: FragmentActivity, question: Question?, dialog: DialogInterface, which: Int) {
        // Performs the same action as openInquiryFromMail: both build the inquiry mail for the
        // question and send it from the activity.
        MailComposer.buildInquiryMail(activity, question).send(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openInquiryFromMail(activity: FragmentActivity, question: Question?, dialog: DialogInterface, which: Int) {
        MailComposer.buildInquiryMail(activity, question).send(activity)
    }

    fun getPrivacyPolicyUrl(context: Context): String {
        // Values are inserted as they are. Example: base URL B, bundle ID X and version tag T give
        // B?app_id=X&version=T.
        return String.format(
            "%s?app_id=%s&version=%s",
            context.getString(R.string.qk_developer_privacy_policy_url),
            QuizKit.app.bundleID,
            MailComposer.getAppVersionTag("")
        )
    }

    fun showPrivacyPolicyDialog(activity: Activity) {
        val title = R.string.qk_settings_privacy_policy_alert_title
        // A blank title string skips the confirmation, and the policy opens in the browser
        // directly.
        if (activity.getString(title).isNotBlank()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(R.string.qk_settings_privacy_policy_alert_message)
            builder.setPositiveButton(activity.getString(R.string.qk_open)) { dialog, which -> onPrivacyPolicyConfirmed(activity, dialog, which) }
            builder.setNegativeButton(activity.getString(R.string.qk_cancel), null)
            builder.show()
        }
        else {
            openPrivacyPolicyInBrowser(activity)
        }
    }

    fun openPrivacyPolicyInBrowser(activity: Activity) {
        // Any ActivityNotFoundException from startActivity is not caught here and reaches the
        // caller.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getPrivacyPolicyUrl(activity))))
    }

    fun openPrivacyPolicy(activity: Activity) {
        // Unlike openPrivacyPolicyInBrowser, this uses a Chrome custom tab and shows a toast
        // instead of throwing when Chrome is absent.
        openInChromeTab(activity, getPrivacyPolicyUrl(activity))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPrivacyPolicyConfirmed(activity: Activity, dialog: DialogInterface, which: Int) {
        openPrivacyPolicyInBrowser(activity)
    }

    fun showAlert(activity: Activity, titleResId: Int, messageResId: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleResId)
        builder.setMessage(messageResId)
        builder.setPositiveButton(activity.getString(R.string.qk_ok), null)
        builder.show()
    }

    fun shareApp(activity: Activity) {
        // The message is the share string with the app name formatted in, passed through
        // QuizKit.app.getShareAppMessage before sharing with ShareType.Others.
        AppFrameMetrics.share(
            activity,
            ShareType.Others,
            activity.getString(R.string.qk_finish_interstitial_share_title),
            QuizKit.app.getShareAppMessage(
                activity, String.format(
                    activity.getString(R.string.qk_finish_interstitial_share),
                    activity.getString(R.string.qk_app_name)
                )
            ),
            null
        )
    }

    fun openInChromeTab(context: Context, url: String) : Boolean {
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .also {
                    // Pinning the intent to the Chrome package keeps other browsers from handling
                    // it, so without Chrome installed launchUrl throws ActivityNotFoundException.
                    it.intent.setPackage("com.android.chrome")
                }
                .launchUrl(context, Uri.parse(url))

            return true
        }
        catch (_: ActivityNotFoundException) {
            // After the toast, false tells the caller that the page was not opened.
            Toast.makeText(
                context,
                R.string.qk_error_google_chrome_not_installed,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
    }
}
