/*
 * Checks under Robolectric that the house-ad and more-apps cells on the study screen and on a
 * category's challenge list open the expected pages. It also checks that a banner ad cell heads
 * the challenge list until its spot is nulled, and that a house-ad alert shows after a long
 * absence from the app. Each test starts the app through TestScreens, taps a cell matched by its
 * view-model type, and reads the data of the last started intent through AdScreens.opened.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.platform.app.InstrumentationRegistry
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.challenge.cell.AdSpotViewModel
import jp.co.renmeto.quiz_kit.dialog.HouseAdDialogFragment
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdHouseAdTest {
    private val store = "market://details?id="
    /**
     * Compared as a whole string with the opened intent's data.
     */
    private val menkyofutsu = store + "jp.co.bravenix.menkyofutsu"
    private val moreApps = "https://bravenix.example/apps.html?from=jp.co.bravenix.menkyokari"

    /**
     * Goes back from the study screen, taps the category with this id and returns the challenge
     * list it opened; the !! fails the test if the tap started nothing.
     */
    private fun challengeList(subject: Activity): Activity {
        QuizDriver.back(subject)
        TestScreens.tapCell(subject) { (it.studyObject as? QuizCategory)?.id == "menkyokari_kari_1" }
        return TestScreens.open(TestScreens.awaitNextStarted(subject)!!)
    }

    private fun tap(a: Activity, match: (CellViewModel<*>) -> Boolean): String? {
        TestScreens.tapCell(a, match)
        return AdScreens.opened(a)
    }

    @Test
    fun houseAdCellsOnTheStudyScreenAndTheChallengeListOpenTheAdvertisedAppsStorePage() {
        val subject = TestScreens.startApp()
        // Two classes share the simple name AppHouseAdViewModel in different packages, hence the
        // qualified names.
        assertEquals(menkyofutsu, tap(subject) { it is jp.co.renmeto.quiz_kit.study.view_model.AppHouseAdViewModel })
        val list = challengeList(subject)
        assertEquals(menkyofutsu, tap(list) { it is jp.co.renmeto.quiz_kit.challenge.cell.AppHouseAdViewModel })
    }

    @Test
    fun moreAppsOpensTheDevelopersAppsPageAndOnTheChallengeListGivesWayToTheMoreAppsBannerAd() {
        val subject = TestScreens.startApp()
        assertEquals(moreApps, tap(subject) { it is jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel })

        val list = challengeList(subject)
        assertTrue(TestScreens.cells(list).first() is AdSpotViewModel)
        // Picks the AdView two parents under a ListView, that is the one inside a list cell, and
        // checks that its placeholder shows.
        assertTrue(AdScreens.adShown(TestScreens.views(list.window.decorView).filterIsInstance<AdView>().first { it.parent.parent is android.widget.ListView }))

        // A fresh list is opened after this change; the earlier list was built while the banner
        // spot was set.
        QuizKit.adManager.moreAppsBannerAdSpot = AdSpot.nullAdSpot
        assertEquals(moreApps, tap(challengeList(subject)) { it is jp.co.renmeto.quiz_kit.challenge.cell.MoreAppsViewModel })
    }

    @Test
    @Config(instrumentedPackages = ["jp.co.renmeto.quiz_kit.QuizApplication"])
    fun aStudyScreenShowsTheAlertHouseAdWhenTheAppComesBackAfterMoreThan20Hours() {
        // The cast gives access to supportFragmentManager.
        val subject = TestScreens.startApp() as androidx.fragment.app.FragmentActivity
        // The cast lets the test drive the process lifecycle by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The steps run in order: pause the activity, stop the process, move the shadow clock,
        // start the process, resume the activity, then idle so that a posted dialog can show.
        fun awayFor(hours: Long): HouseAdDialogFragment? {
            instrumentation.callActivityOnPause(subject)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            ShadowSystemClock.advanceBy(Duration.ofHours(hours))
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            instrumentation.callActivityOnResume(subject)
            TestScreens.idle()
            // The lookup tag is the class's toString(), which is "class " plus its full name, so
            // it must match the tag the dialog is shown under.
            return subject.supportFragmentManager.findFragmentByTag(HouseAdDialogFragment::class.java.toString()) as HouseAdDialogFragment?
        }
        // The first absence lasts 19 hours and brings no dialog. The second lasts 2 more hours, so
        // the clock stands 21 hours past the first pause, and the dialog is expected only then.
        assertNull(awayFor(19))
        val alert = awayFor(2)!!.dialog!!
        val titles = listOf("究極の学科試験対策アプリ", "人気No1 運転免許問題集アプリ", "仮免に合格したら、次は本免対策")
        // The alert must show one of these three titles, whichever it picks.
        assertTrue(TestScreens.texts(alert.window!!.decorView).any { it in titles })
        alert.findViewById<Button>(R.id.positive_button)!!.performClick()
        assertEquals(menkyofutsu, AdScreens.opened(subject))
    }
}
