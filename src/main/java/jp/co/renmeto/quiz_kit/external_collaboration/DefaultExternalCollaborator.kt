/*
 * Gives every ExternalCollaborator hook except openMoreApplications an empty body, so subclasses
 * override only what they need. It also provides the one built-in action, opening a link to other
 * apps. openMoreApplications and openMoreApplication differ only in the flag they pass to
 * openMoreApps. That method picks a string resource, builds the final link and opens it in a
 * Chrome tab through SupportActions.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

open class DefaultExternalCollaborator : ExternalCollaborator {

    override fun init(context: Context) {
    }

    override fun finish(context: Context) {
    }

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity) {
    }

    override fun onChallengeResultInerstitialDestory(
        activity: FragmentActivity,
        challenge: Challenge
    ) {
    }

    override fun onCreateAtStudy(
        context: Context,
        caller: FragmentActivity
    ) {
    }

    override fun onResume(caller: Activity) {
    }

    override fun onPause(caller: Activity) {
    }


    override fun onStart(caller: Activity) {
    }

    override fun onChallengeResult(context: Context, challenge: Challenge) {
    }

    /**
     * Empty here, so a collaborator that does not override it ignores review requests.
     */
    override fun openReviewDialog(activity: FragmentActivity) {
    }

    /**
     * その他のアプリ一覧のURLを開く。
     */
    override fun openMoreApplications(context: Context) {
        openMoreApps(context, false)
    }

    /**
     * 単体アプリ用のURLを開く。
     */
    open fun openMoreApplication(context: Context) {
        openMoreApps(context, true)
    }

    /**
     * http を含むURLには呼び出し元アプリのバンドルIDを from パラメータとして付加して開く。
     * URLが空なら何もしない。
     */
    fun openMoreApps(context: Context, isApp: Boolean) {
        // When isApp is true, the single-app URL is used; when false, the app-list URL.
        val modeKey =
            if (isApp) R.string.qk_more_app_url else R.string.qk_more_apps_url

        val url = context.getString(modeKey)
        // A resource that is empty or only whitespace turns the link off.
        if (url.isBlank()) return

        val target = if (url.contains("http")) url + "?from=" + QuizKit.app
            .bundleID else url

        SupportActions.openInChromeTab(context, target)
    }
}
