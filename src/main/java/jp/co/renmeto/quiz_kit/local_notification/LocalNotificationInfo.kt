/*
 * Holds the text and tap behaviour of one local notification and rebuilds it from Intent extras.
 * fromIntent reads each field from a fixed extra key, using 0, false or "" when an extra is
 * missing, and passes a null Context. The OK and cancel labels are resolved at construction: a
 * non-empty given label is kept. Otherwise a default string resource is chosen by whether url or
 * aid is set, and with a null Context the default becomes "".
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.content.Context
import android.content.Intent

import jp.co.renmeto.quiz_kit.R

/**
 * ローカル通知の表示に必要な情報。
 */
class LocalNotificationInfo(
        context: Context?,
        private val notificationID: Int,
        // ローカル通知として表示するメッセージ
        val message: String,
        // ローカル通知として表示するサブメッセージ
        private val subMessage: String,
        // ディープリンククイズ機能で使うカテゴリーのID
        val quizCategoryID: String,
        // ディープリンククイズ機能で使うクイズのID
        val quizID: String,
        // アラートで通知を表示するか
        val isAlert: Boolean,
        // アラート表示時のOKボタンのラベル (空なら URL・アプリID の有無で決まる)
        alertOK: String,
        // アラート表示時のキャンセルボタンのラベル (空なら URL・アプリID の有無で決まる)
        alertCancel: String,
        // アラートで通知を表示するときのタイトル
        val alertTitle: String,
        // アプリID
        val aid: String,
        // タップ時に開く URL
        val url: String
) {
    companion object Factory {
        /**
         * Always returns an instance, even when no extras are present, because every missing value
         * has a default.
         */
        fun fromIntent(intent: Intent): LocalNotificationInfo {
            return LocalNotificationInfo(
                    null,
                    intent.getIntExtra("LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID", 0),
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_SUB_MESSAGE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID") ?: "",
                    intent.getBooleanExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT", false),
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_OK") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_CANCEL") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_TITLE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_AID") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL") ?: ""
            )
        }
    }

    // アラート表示時のOKボタンのラベル
    val alertOK = if (alertOK.isEmpty()) {
        // For an empty given label: url set gives qk_push_notification_open, otherwise aid set
        // gives qk_push_notification_download, and neither gives qk_ok.
        when {
            url.isNotEmpty() -> context?.getString(R.string.qk_push_notification_open) ?: ""
            aid.isNotEmpty() -> context?.getString(R.string.qk_push_notification_download) ?: ""
            else -> context?.getString(R.string.qk_ok) ?: ""
        }
    } else {
        alertOK
    }
    /**
     * The cancel default is qk_cancel whenever url or aid is set, else "", which makes the handler
     * add no negative button.
     */
    val alertCancel = if (alertCancel.isEmpty()) {
        when {
            url.isNotEmpty() -> context?.getString(R.string.qk_cancel) ?: ""
            aid.isNotEmpty() -> context?.getString(R.string.qk_cancel) ?: ""
            else -> ""
        }
    } else {
        alertCancel
    }
}
