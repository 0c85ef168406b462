/*
 * Turns a tapped local-notification Intent into a pending handler and runs it later. handleIntent
 * parses the Intent into LocalNotificationInfo and stores a handler in the shared companion
 * instance; consume then runs it once with a Context and clears it, so handleIntent must come
 * first. The handler opens a deep-link quiz when both quiz IDs are set. Otherwise, in alert mode,
 * it shows an AlertDialog whose OK button launches the installed app, opens the URL, or starts an
 * app download.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * ローカル通知の通知本体をユーザがタップしたときの処理
 */
class LocalNotificationHandler(private val info: LocalNotificationInfo) {
    companion object Dispatcher {
        /**
         * Shared pending handler; a second handleIntent before consume replaces the earlier one.
         */
        var instance: LocalNotificationHandler? = null

        fun handleIntent(intent: Intent?) {
            intent ?: return
            val extras = intent.extras ?: return
            val info = LocalNotificationInfo.fromIntent(intent) ?: return
            this.instance = LocalNotificationHandler(info)
        }

        fun consume(context: Context) {
            this.instance ?: return
            // Calls showAlertOrQuiz at most once per handleIntent, because the instance is cleared
            // right after.
            this.instance?.let { it.showAlertOrQuiz(context) }
            this.instance = null
        }
    }

    private var shown: Boolean = false

    /**
     * The shown flag is set before any work, so even a failed quiz lookup counts as shown.
     */
    private fun showAlertOrQuiz(context: Context) {
        if (this.shown) {
            // 一度出しているものはそれ以降は出さない
            return
        }
        this.shown = true

        // If the category or quiz ID is not found, the method returns without falling back to the
        // alert.
        if (this.info.quizCategoryID.isNotEmpty() && this.info.quizID.isNotEmpty()) {
            // quiz があるなら出す
            val quizCategory = QuizKit.model.findQuizCategoryByID(this.info.quizCategoryID) ?: return
            val quiz = quizCategory.quizzes.findQuizByID(this.info.quizID) ?: return
            this.openQuiz(context, quiz)
            return
        }

        if (!this.info.isAlert) {
            // アラートでの表示設定でないなら出さない
            return
        }

        val builder = AlertDialog.Builder(context)
        if (this.info.alertTitle.isNotBlank()) {
            builder.setTitle(this.info.alertTitle)
        }
        builder.setMessage(this.info.message)
        // The OK label comes from LocalNotificationInfo, which may be empty when no Context was
        // available.
        builder.setPositiveButton(info.alertOK) { _, _ -> this.handleTap(context) }
        // The negative button has no listener, so tapping it only dismisses the dialog.
        if (this.info.alertCancel.isNotBlank()) {
            builder.setNegativeButton(info.alertCancel, null)
        }
        builder.show()
    }

    private fun openQuiz(context: Context, quiz: Quiz) {
        val deepLinkQuiz = TodaysDeepLinkQuiz(quiz)
        ChallengeLauncher.startChallengeAfterDelay(context, deepLinkQuiz)
    }

    private fun handleTap(context: Context) {
        // url takes precedence over aid. With both set, an installed app is launched and otherwise
        // the URL is opened. With only aid set, the app download is started.
        when {
            info.url.isNotBlank() -> {
                if (info.aid.isNotBlank() && AppFrameMetrics.isAppInstalled(context, info.aid)) {
                    // アプリがすでにインストールされているなら起動
                    AppFrameMetrics.launchApp(context, info.aid, false)
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info.url))
                context.startActivity(intent)
            }
            info.aid.isNotBlank() -> {
                AppFrameMetrics.downloadApp(context, info.aid)
            }
        }
    }
}
