/*
 * Routes review prompts through the default collaborator hooks, and both hooks prompt only when
 * the qk_share_enabled resource flag is true. The app type's isRequestReviewOnChallengeResult
 * picks the trigger: when true, the challenge-result interstitial hook hands off to
 * ChallengeReviewer; when false, the study-screen hook counts a use through ReviewService.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_access.b.ChallengeReviewer
import jp.co.renmeto.quiz_kit.external_access.b.ReviewService
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 共有が有効な場合にレビューダイアログを表示する連携クラス。
 * チャレンジ結果での表示か、利用回数による表示かはアプリ種別で切り替える。
 */
class ExternalAccessExternalCollaborator() : DefaultExternalCollaborator() {

    /**
     *  本クラス内ではレビューダイアログ表示のみ
     */
    override fun onChallengeResultInerstitialDestory(
        activity: FragmentActivity,
        challenge: Challenge
    ) {
        // Both hooks test the same flag in opposite ways, so for a given app type only one of them
        // can lead to a prompt.
        if ((activity.resources.getBoolean(R.bool.qk_share_enabled) && QuizKit.app.appType.isRequestReviewOnChallengeResult)) {
            ChallengeReviewer.instance.promptReview(activity, challenge)
        }
    }

    /**
     * 利用回数のカウントでレビューダイアログ表示を処理
     */
    override fun onCreateAtStudy(
        context: Context,
        caller: FragmentActivity
    ) {
        // 共有が有効で、結果画面でのレビュー依頼がない場合は利用回数で表示を判定
        if ((context.resources.getBoolean(R.bool.qk_share_enabled)
                    && !QuizKit.app.appType.isRequestReviewOnChallengeResult)
        ) {
            // The count is only kept while this branch runs, so apps that review on challenge
            // results never advance it.
            ReviewService.instance.promptIfDue(caller)
        }

    }

    /**
     * Unlike the two hooks, this ignores the share flag and any stored counts or flags.
     */
    override fun openReviewDialog(activity: FragmentActivity) {
        ReviewService.instance.showReviewDialog(activity)
    }

}
