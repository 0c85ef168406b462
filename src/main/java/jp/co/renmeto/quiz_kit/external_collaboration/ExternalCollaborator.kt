/*
 * Declares the hooks the quiz kit calls for outside services: app start and finish, screen
 * creation, activity lifecycle and challenge results. It also declares two user-triggered actions,
 * opening other apps and opening the review dialog. DefaultExternalCollaborator gives the hooks
 * empty bodies, so an implementation only overrides the hooks it uses.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 外部サービスとの連携処理を受け持つインターフェース。
 */
interface ExternalCollaborator {

    fun init(context: Context)

    fun finish(context: Context)

    fun onCreateAtSplash(context: Context, activity: FragmentActivity)

    fun onCreateAtStudy(context: Context, activity: FragmentActivity)


    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    fun onStart(activity: Activity)

    fun onChallengeResult(context: Context, challenge: Challenge)

    fun openMoreApplications(context: Context)

    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)

    fun openReviewDialog(activity: FragmentActivity)
}
