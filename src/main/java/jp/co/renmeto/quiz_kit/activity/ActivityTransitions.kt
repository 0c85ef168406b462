/*
 * Wraps overridePendingTransition so that screens opened as popups slide up from the bottom and
 * slide back down when closed. Popup launches are tagged with a boolean extra, and isPopup reads
 * it back. startPopupActivity and finishWithTransition apply the animation right after
 * startActivity or finish, because the override only affects the transition that is pending at
 * that moment.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

/**
 * Activity間のアニメーション遷移ユーティリティ.
 */
object ActivityTransitions {

    /**
     * 下からスライドインするアニメーションを適用します.
     */
    @JvmStatic
    fun applyEnterTransition(activity: Activity) {
        activity.overridePendingTransition(R.anim.apk_slide_from_bottom, R.anim.apk_slide_dummy_animation)
    }

    /**
     * 下にスライドアウトするアニメーションを適用します.
     */
    @JvmStatic
    fun applyExitTransition(activity: Activity) {
        activity.overridePendingTransition(R.anim.apk_slide_dummy_animation, R.anim.apk_slide_out_bottom)
    }

    /**
     * Intent にポップアップフラグを設定してActivityを起動します.
     */
    @JvmStatic
    fun startPopupActivity(activity: Activity, intent: Intent) {
        intent.putExtra("jp.co.renmeto.quiz_kit.intent.is_popup", true)
        activity.startActivity(intent)
        applyEnterTransition(activity)
    }

    /**
     * ポップアップアニメーション付きでActivityを終了します.
     */
    @JvmStatic
    fun finishWithTransition(activity: Activity) {
        activity.finish()
        applyExitTransition(activity)
    }

    /**
     * Intent がポップアップかどうか判定します.
     */
    @JvmStatic
    fun isPopup(intent: Intent?): Boolean {
        // A null intent and an intent without the extra both give false.
        return intent?.getBooleanExtra("jp.co.renmeto.quiz_kit.intent.is_popup", false) ?: false
    }
}
