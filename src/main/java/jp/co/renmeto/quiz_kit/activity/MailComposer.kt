/*
 * Holds one e-mail and hands it to the system chooser; the companion builds the inquiry mail.
 * buildInquiryMail reads device, Android, WebView and app version data. When a question is given,
 * it puts the question's ID, category path and deep link before the device lines. It also appends
 * every non-blank question field, with image tags replaced and other tags stripped.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.core.content.pm.PackageInfoCompat
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util2.replaceImgTags
import jp.co.renmeto.quiz_kit.util2.stripTags
import java.util.Locale

/**
 * 単純なメール用パラメータ.
 */
class MailComposer(
        private val to:String,
        private val subject: String,
        private val body:String
) {
    fun send(activity: Activity) {
        // A bare mailto URI with ACTION_SENDTO limits the choice to mail apps. The recipient goes
        // in EXTRA_EMAIL, which takes an array.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        // The subject doubles as the chooser title.
        activity.startActivity(Intent.createChooser(intent, subject))
    }

    companion object {
        /**
         * Returns the versionName and long version code of the system WebView package, or NotFound
         * when that package is not installed.
         */
        private fun getWebViewVersion(context: Context): String {
            return try {
                val packageInfo = context.packageManager.getPackageInfo("com.google.android.webview", 0)
                if(packageInfo == null) {
                    "NotFound"
                } else {
                    packageInfo.versionName + " " + PackageInfoCompat.getLongVersionCode(packageInfo)
                }
            } catch(e: PackageManager.NameNotFoundException) {
                "NotFound"
            }
        }

        /**
         * Skips blank values, so only filled fields appear as label:value lines.
         */
        private fun appendIfNotBlank(list: MutableList<String>, label: String, value: String) {
            if(value.isBlank()) return
            list.add("$label:${value.replaceImgTags().stripTags()}")
        }

        /**
         * Returns an empty string for null. Otherwise it gives one label:value line per non-blank
         * field, joined by newlines in the fixed order below.
         */
        private fun describeQuestionFields(question: Question?): String {
            if(question == null) return ""
            val items = mutableListOf<String>()
            appendIfNotBlank(items, "description", question.description)
            appendIfNotBlank(items, "description2", question.description2)
            appendIfNotBlank(items, "imagePath", question.imagePath)
            appendIfNotBlank(items, "soundPath", question.soundPath)
            appendIfNotBlank(items, "answer", question.answer)
            appendIfNotBlank(items, "choiceAnswersString", question.choiceAnswersString)
            appendIfNotBlank(items, "answerExplanation", question.answerExplanation)
            appendIfNotBlank(items, "answerImagePath", question.answerImagePath)
            appendIfNotBlank(items, "answerSoundPath", question.answerSoundPath)
            appendIfNotBlank(items, "hintDescription", question.hintDescription)
            appendIfNotBlank(items, "hintImagePath", question.hintImagePath)
            appendIfNotBlank(items, "hintSoundPath", question.hintSoundPath)
            appendIfNotBlank(items, "extraDescription", question.extraDescription)
            appendIfNotBlank(items, "extraImagePath", question.extraImagePath)
            appendIfNotBlank(items, "extraSoundPath", question.extraSoundPath)
            appendIfNotBlank(items, "descriptionAnswer", question.descriptionAnswer)
            return items.joinToString("\n")
        }

        /**
         * Builds the header placed before the device lines. It holds the ID, a subject > category
         * > quiz path (quiz only when present), the 1-based order, the ordered-challenge flag and
         * the deep link, and ends in a blank line.
         */
        private fun describeQuestionPath(question: Question?): String {
            if(question == null) return ""
            val components = mutableListOf<String>()
            components.add(question.quizCategory.subject.name)
            components.add(question.quizCategory.name)
            question.quiz?.let { components.add(it.name) }
            // -1 is kept as is; any other index shifts by one, so index 0 is reported as 1.
            val order = if(question.indexOnQuiz == -1) -1 else question.indexOnQuiz + 1 // 0->1
            val path = components.joinToString(" > ")
            return "QuestionID:${question.id}\nQuetionPath:$path\nQuestionOrderBase1:$order\nIsChallengeQuestionsOrdered:${question.quizCategory.isChallengeQuestionsOrdered}\n\n${question.deepLinkURL}\n\n"
        }

        fun buildInquiryMail(context: Context, question: Question?): MailComposer {
            // The four build strings are concatenated with no separator.
            val model = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
            val androidVersion = Build.VERSION.RELEASE ?: ""
            val systemWebViewVersion = getWebViewVersion(context)
            // Creates a WebView only to read its user agent string.
            val webViewVersion = WebView(context).settings.userAgentString ?: ""
            // Holds the app label with bundle ID and version tag, e.g. name(android id,Ver1.2),
            // and fills the subject resource.
            val appName = context.getString(R.string.qk_app_name) + "(android ${QuizKit.app.bundleID},${getAppVersionTag("Ver")})"
            val mailTo = context.getString(R.string.qk_mail_to)
            val subject = context.getString(R.string.qk_mail_inquiry_subject , appName)
            // Locale.ENGLISH keeps formatting independent of the device locale.
            // describeQuestionPath yields an empty string for null, so the Device line then
            // follows the intro text directly.
            var body = String.format(Locale.ENGLISH , "%s\n%sDevice:%s\nandroid:%s\nSystemWebView:%s\nWebView:%s\nApp:%s\nVersion:%s"
                    , context.getString(R.string.qk_mail_inquiry_body)
                    , describeQuestionPath(question)
                    , model
                    , androidVersion
                    , systemWebViewVersion
                    , webViewVersion
                    , QuizKit.app.bundleID
                    , QuizKit.app.versionName + "/" + QuizKit.app.versionCode
            )
            // Question fields go last, under a [Question] header, only when a question is given.
            if(question != null) {
                body += "\n[Question]\n" + describeQuestionFields(question)
            }
            return MailComposer(mailTo, subject, body)
        }

        /**
         * Returns the prefix followed by the app's versionName, e.g. Ver plus 1.2 gives Ver1.2.
         */
        fun getAppVersionTag(prefix: String): String {
            val app = QuizKit.app
            return prefix + app.versionName
        }
    }
}
