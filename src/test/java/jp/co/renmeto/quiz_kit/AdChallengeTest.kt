package jp.co.renmeto.quiz_kit

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.platform.app.InstrumentationRegistry
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdMobAdMovieReward
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdChallengeTest {
    @After
    fun dropNetworks() = AdScreens.dropValidAdManagersNetworks()

    private val second = "menkyokari_kari_1_q2"

    /** The intent the challenge list builds for category 1's first quiz. */
    private fun firstQuiz(): Intent {
        val list = QuizDriver.challengeList()
        TestScreens.tapCell(list) { (it.studyObject as? Quiz)?.id == "menkyokari_kari_1_q1" }
        return TestScreens.awaitNextStarted(list)!!
    }

    private fun play(quiz: Intent) = (TestScreens.open(quiz) as ChallengeActivity).also { QuizDriver.play(it, true, true, true) }

    private fun next(a: ChallengeActivity) {
        TestScreens.views(a.window.decorView).filterIsInstance<Button>().first { it.isShown && it.text == "次へ" }.performClick()
        TestScreens.idle()
    }

    private fun quizOf(a: ChallengeActivity) = (a.challenge as QuizChallenge).quiz.id

    @Test
    fun theResultShowsItsBannerAndOnTheThirdQuizTheNextButtonShowsAWallAdFirst() {
        val quiz = firstQuiz()
        val first = play(quiz)
        next(first)
        assertFalse(AdScreens.closeAd(first))
        assertEquals(second, quizOf(first))

        val third = play(quiz)
        val result = ShadowDialog.getLatestDialog()
        val banner = result.findViewById<ViewGroup>(R.id.qk_challenge_result_interstitial_ad)!!.getChildAt(0)
        assertSame(third.adView2, banner)
        assertTrue(AdScreens.adShown(banner))
        result.findViewById<View>(R.id.qk_challenge_result_interstitial_close)!!.performClick()
        TestScreens.idle()
        assertFalse(result.isShowing)

        next(third)
        assertTrue(AdScreens.closeAd(third))
        assertEquals(second, quizOf(third))
        QuizDriver.answer(third, true)
        assertEquals(1, third.challenge.userChoices.size)
    }

    @Test
    fun eachNetworksWallAdComesBeforeTheNextQuiz() {
        val quiz = firstQuiz()
        AdScreens.useValidAdManager()
        for (spot in listOf("Five:FIVE_WALL", "IMobile:100002")) {
            QuizKit.adManager.nextWallAction = ActionWithWallAd(Ad.registerAdSpot(ChallengeActivity::class.java, spot, AdType.WALL), 1, 1)
            val a = play(quiz)
            ShadowDialog.getLatestDialog().dismiss()
            next(a)
            assertTrue(spot, AdScreens.closeAd(a))
            assertEquals(spot, second, quizOf(a))
        }
    }

    @Test
    fun afterTheWallAdClosesTheAppOpenAdShowsOnComingBackFromTheHomeScreen() {
        QuizKit.adManager.nextWallAction = ActionWithWallAd(QuizKit.adManager.nextWallAdSpot, 1, 1)
        val a = play(firstQuiz())
        ShadowDialog.getLatestDialog().dismiss()
        next(a)
        assertTrue(AdScreens.closeAd(a))

        val instrumentation = InstrumentationRegistry.getInstrumentation()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
        instrumentation.callActivityOnPause(a)
        instrumentation.callActivityOnStop(a)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        TestScreens.idle()
        instrumentation.callActivityOnStart(a)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        instrumentation.callActivityOnResume(a)
        assertTrue(AdScreens.closeAd(a))
    }

    @Test
    fun theMovieRewardIsEarnedOnceItsAdShows() {
        val a = TestScreens.open(firstQuiz()) as ChallengeActivity
        val reward = QuizKit.adManager.movieRewardAdSpot.createAdService(a)
        assertTrue(reward is AdMobAdMovieReward)
        val events = mutableListOf<String>()
        reward.adListener = object : AdListener() {
            override fun onAdCompleted() { events += "earned" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) { events += errorDescription }
        }
        reward.show()
        reward.load(a)
        TestScreens.idle()
        reward.show()
        assertTrue(AdScreens.closeAd(a))
        assertEquals(listOf("PKAdMobRewardedAdIsNotReady", "earned", "closed"), events)
        TestScreens.idle()
        assertTrue(reward.isReady())
    }
}
