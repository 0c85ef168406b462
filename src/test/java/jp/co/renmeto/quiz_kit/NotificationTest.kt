/*
 * Checks local notifications and launch-time push payloads through the splash screen. launchFrom
 * builds SplashActivity with an intent and opens the study screen it starts. alertAfterLaunchWith
 * does that, presses OK on the alert the study screen shows, and returns the alert's message with
 * the activity it started. The first test drives the whole loop: closing the top screen sets an
 * alarm, the receiver turns the alarm into a notification, and the notification's tap launches
 * today's quiz.
 */
package jp.co.renmeto.quiz_kit

import android.app.*
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationInfo
import jp.co.renmeto.quiz_kit.service.LocalNotificationReceiver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Local notifications (DefaultLocalNotificationService, LocalNotificationReceiver) and push payloads at launch. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Launches the splash with [intent], as a notification's tap does, and opens the study screen it goes on to. */
    private fun launchFrom(intent: Intent?): Activity =
        TestScreens.open(TestScreens.awaitNextStarted(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())!!)

    /** The study screen's alert after a launch with [extras]: its message, then what its OK button opened. */
    private fun alertAfterLaunchWith(extras: Intent): Pair<String, Intent> {
        // setClass sends the intent, extras and all, to SplashActivity, just as a notification's
        // tap would.
        val study = launchFrom(extras.setClass(context, SplashActivity::class.java))
        // The latest alert is the one the study screen showed for these extras.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The activity started after OK is read from the study screen, not from the splash.
        return shadowOf(dialog).message.toString() to shadowOf(study).nextStartedActivity
    }

    @Test
    fun closingTheTopScreenSchedulesTodaysQuizWhoseTapStartsIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Taking the top screen through pause, stop and destroy is what schedules the daily
        // notification alarm.
        Robolectric.buildActivity(TrialStudySubjectActivity::class.java, TestScreens.awaitNextStarted(splash)).setup().pause().stop().destroy()

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // The alarm must fire more than 23 hours ahead: 23 × 3,600,000 ms = 82,800,000 ms.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 23 * 3_600_000L)
        // Delivers the alarm's pending intent straight to the receiver, standing in for the alarm
        // firing.
        LocalNotificationReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // The intent saved in the notification's content intent is what a tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent

        // The notification must point to the first of today's recommended quizzes.
        val todays = TodaysRecommendedQuizFeature.getTodaysRecommendedQuizzes(context).first()
        val info = LocalNotificationInfo.fromIntent(tap)
        assertEquals(context.getString(R.string.qk_local_notification_message), info.message)
        assertEquals(todays.quizCategory.id to todays.id, info.quizCategoryID to info.quizID)
        // The splash opens the study screen, which then starts the quiz. The quiz arrives wrapped
        // as a TodaysDeepLinkQuiz around the recommended one.
        val next = TestScreens.awaitNextStarted(launchFrom(tap))!!
        assertEquals(todays.id, (QuizIntents.getQuiz(context, next) as TodaysDeepLinkQuiz).getSourceQuiz().id)
    }

    @Test
    fun anAlertNotificationAsksThenOpensItsUrl() {
        // The local-notification extras: a message, an alert flag, and the URL the OK button
        // opens.
        val (message, opened) = alertAfterLaunchWith(Intent()
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE", "新しい問題を追加しました。")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT", true)
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL", "https://bravenix.example/news.html"))
        assertEquals("新しい問題を追加しました。", message)
        // OK starts an ACTION_VIEW intent on the URL.
        assertEquals(Intent.ACTION_VIEW to "https://bravenix.example/news.html", opened.action to opened.dataString)
    }

    @Test
    fun aPushPayloadAtLaunchShowsItsAlertOnTheStudyScreen() {
        // The push payload keys: "alert" as the string "true", "m" for the message, and "url".
        val (message, opened) = alertAfterLaunchWith(Intent().putExtra("alert", "true").putExtra("m", "アプリを更新しました。")
            .putExtra("url", "https://bravenix.example/update.html"))
        assertEquals("アプリを更新しました。", message)
        assertEquals("https://bravenix.example/update.html", opened.dataString)
    }
}
