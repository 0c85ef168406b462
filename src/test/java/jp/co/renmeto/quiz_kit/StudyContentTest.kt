/*
 * Robolectric tests of the study content cell on a category's challenge list. challengeList
 * reaches that list the way a user does, by tapping the category on the subject screen, and then
 * builds the list activity from the intent that tap started. One test checks an HTML page loaded
 * from assets. The other swaps in a category built from a raw row whose content type is YouTube,
 * then steps through three cases in turn: no network, no player app, and finally an intent the
 * player resolves.
 */
package jp.co.renmeto.quiz_kit

import android.content.Context
import android.content.Intent
import android.content.pm.*
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.challenge.cell.DrillChallengeQuizViewModel
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Study content on a category's challenge list: column 7 of the category row. */
@RunWith(RobolectricTestRunner::class)
class StudyContentTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Starts the app and taps [category] on the subject screen: its challenge list. */
    private fun challengeList(category: QuizCategory) = TestScreens.startApp().let { subjects ->
        TestScreens.tapCell(subjects) { it.studyObject === category }
        // Builds the list activity from the intent the subject screen started and returns the
        // controller, so a test can drive the activity's lifecycle later.
        Robolectric.buildActivity(TrialChallengeListActivity::class.java, TestScreens.awaitNextStarted(subjects)).setup()
    }

    @Test
    fun htmlContentOfTheCrossingCategoryOpensItsPage() {
        // The study content cell is found by its view model type; category 8 ships an HTML page
        // for it.
        val list = challengeList(QuizKit.model.findQuizCategoryByID("menkyokari_kari_8")!!).get()
        TestScreens.tapCell(list) { it is DrillChallengeQuizViewModel }
        val page = TestScreens.open(shadowOf(list).nextStartedActivity)
        val url = shadowOf(TestScreens.views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        assertEquals("file:///android_asset/data_html/menkyokari_kari_8_study_content.html" to context.getString(R.string.qk_html_study_content_name),
            url to page.title)
        // Reads the same file through its asset path, so the expected heading proves the right
        // page is bundled.
        assertTrue(context.assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("<h1>踏切の通過</h1>"))
    }

    @Test
    fun youTubeContentAsksForTheNetworkThenTheAppThenPlaysTheDescriptionsVideo() {
        // No shipped category has a video: a row whose column 7 is YouTube and whose description is the video id.
        val old = QuizKit.model.findQuizCategoryByID("menkyokari_kari_2")!!
        // Fifteen columns in the order QuizCategory reads a row; the old category's ID and name
        // are kept, the third column holds the video ID, and column 7 holds the content type.
        val row = arrayOf(old.id, old.name, "Xk3fHnOa2Ew", "", "", "MC", "MC", "YouTube", "0", "", "", "false", "false", "", "1")
        val category = QuizCategory(context, old.subject, row)
        // The new object replaces the old one at the same index in both the subject's list and the
        // model's flat list, so the identity match in challengeList finds it on the subject
        // screen.
        listOf(old.subject.quizCategories, QuizKit.model.quizCategories).forEach { list ->
            @Suppress("UNCHECKED_CAST") (list as MutableList<QuizCategory>)[list.indexOf(old)] = category
        }
        val controller = challengeList(category)
        val list = controller.get()
        fun tapVideo() = TestScreens.tapCell(list) { it is DrillChallengeQuizViewModel }

        val connectivity = list.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network info, so it can be restored after the offline step.
        val online = connectivity.activeNetworkInfo
        // With no active network, tapping only shows the offline toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tapVideo()
        assertEquals(context.getString(R.string.qk_youtube_study_content_offline_prompt_message), ShadowToast.getTextOfLatestToast())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        tapVideo()
        // Online, but with nothing resolving the player intent, the tap shows a dialog asking for
        // the app instead.
        assertEquals("動画を再生するには YouTube アプリが必要です。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        controller.pause().resume()
        val video = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:Xk3fHnOa2Ew")).setPackage("com.google.android.youtube")
        // Registers a resolvable activity for exactly this intent, so the next tap starts the
        // player with the vnd.youtube URI built from the description.
        shadowOf(context.packageManager).addResolveInfoForIntent(video,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = video.`package`; name = "Player" } })
        tapVideo()
        assertEquals(video.dataString, shadowOf(list).nextStartedActivity.dataString)
    }
}
