/*
 * Schedules a reminder notification one day after the top screen is destroyed and removes it when
 * the app starts again. init creates the notification channel on Android O and later.
 * onApplicationDestroy sets an RTC alarm whose PendingIntent broadcasts to
 * LocalNotificationReceiver with the chosen quiz's category and quiz IDs. onApplicationStart
 * cancels both that alarm and any shown notification.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * トップ画面を閉じたときに、一定時間後のローカル通知を AlarmManager で予約する。通知には今日のおすすめクイズ
 * (機能が無効なら任意のクイズ) をディープリンクとして付け、タップするとそのクイズが始まる。
 * アプリを起動すると、予約中の通知と表示中の通知を取り消す。
 */
class DefaultLocalNotificationService : LocalNotificationService {

    companion object {
        const val CHANNEL_ID = "qk_local_notification"
        const val NOTIFICATION_ID = 1

        // 通知までの時間 (24時間)
        private const val DELAY_MILLIS = 24L * 60 * 60 * 1000
    }

    override fun init(application: QuizApplication, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so running init on
            // each launch is harmless.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.qk_local_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    override fun onApplicationStart(activity: Activity) {
        val alarmManager = activity.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A PendingIntent without extras still matches the scheduled one, because the match
        // ignores extras; the request code and receiver are what count.
        alarmManager.cancel(alarmIntent(activity))
        val manager = activity.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    override fun onApplicationDestroy(activity: Activity) {
        val alarmManager = activity.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An RTC alarm does not wake the device; it is delivered at the next wake after the set
        // time.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY_MILLIS, alarmIntent(activity, deepLinkQuiz(activity)))
    }

    private fun deepLinkQuiz(context: Context): Quiz? {
        val recommended = if (TodaysRecommendedQuizFeature.isTodaysRecommendedQuizAvailable(context)) {
            TodaysRecommendedQuizFeature.getTodaysRecommendedQuizzes(context).firstOrNull()
        } else null
        // Falls back to a random quiz. If there are no quizzes, the intent carries no quiz extras.
        return recommended ?: QuizKit.model.quizzes.randomOrNull()
    }

    private fun alarmIntent(context: Context, quiz: Quiz? = null): PendingIntent {
        val intent = Intent(context.applicationContext, LocalNotificationReceiver::class.java)
        if (quiz != null) {
            intent.putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID", quiz.quizCategory.id)
            intent.putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID", quiz.id)
        }
        // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent.
        // FLAG_IMMUTABLE keeps other apps from changing its intent.
        return PendingIntent.getBroadcast(context.applicationContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
