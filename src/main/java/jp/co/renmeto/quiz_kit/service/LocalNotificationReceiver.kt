package jp.co.renmeto.quiz_kit.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SplashActivity

/**
 * DefaultLocalNotificationService が予約したアラームを受けて通知を表示する。
 * 通知をタップすると、LocalNotificationInfo の extras (予約時のディープリンククイズを含む) 付きで SplashActivity が開く。
 */
class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val message = context.getString(R.string.qk_local_notification_message)

        val tapIntent = Intent(context, SplashActivity::class.java)
        tapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        tapIntent.putExtras(intent)
        tapIntent.putExtra("LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID", DefaultLocalNotificationService.NOTIFICATION_ID)
        tapIntent.putExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE", message)
        val contentIntent = PendingIntent.getActivity(context, DefaultLocalNotificationService.NOTIFICATION_ID, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, DefaultLocalNotificationService.CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.qk_app_name))
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(DefaultLocalNotificationService.NOTIFICATION_ID, notification)
    }
}
