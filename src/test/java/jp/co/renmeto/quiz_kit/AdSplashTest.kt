/*
 * Checks what the splash screen does at launch under Robolectric. It covers the app-open ad, a
 * splash interstitial for each listed ad spot, a give-up when an interstitial never loads, and the
 * one-second path without ads. It also checks that a custom-event interstitial reports load, open
 * and close to a mediation listener. Each test launches SplashActivity, lets the looper run,
 * closes any ad through AdScreens and reads which activity the splash started next.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdMobAdAppOpenAd
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.ad.GooglePlayFamiliesAdSProgramValidAdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.valmera.appkit.ad.five.FiveCustomEventIntestitial
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSplashTest {
    /**
     * Runs after every test, including those that never register the extra networks; removing
     * names that are absent changes nothing.
     */
    @After
    fun dropNetworks() = AdScreens.dropValidAdManagersNetworks()

    private val study = TrialStudySubjectActivity::class.java.name

    /**
     * setup() takes the activity through create, start and resume.
     */
    private fun launch(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Null when the activity has started nothing yet.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun theAppOpenAdShowsAtLaunchAndClosingItOpensTheStudyScreen() {
        // These checks pin the default ad manager and its app-open ad, which the rest of the test
        // relies on.
        assertTrue(QuizKit.adManager is GooglePlayFamiliesAdSProgramValidAdManager)
        assertTrue(QuizKit.adManager.appOpenAd is AdMobAdAppOpenAd)
        val splash = launch()
        TestScreens.idle()
        assertTrue(AdScreens.closeAd(splash))
        assertEquals(study, started(splash))
    }

    @Test
    fun withoutAnAppOpenSpotEachNetworksSplashInterstitialShowsThenTheStudyScreenOpens() {
        AdScreens.useValidAdManager()
        // Nulling the app-open spot makes the splash fall back to the interstitial spot set below.
        QuizKit.adManager.appOpenAdSpot = AdSpot.nullAdSpot
        // Each string is a network name, a colon and a slot. The splash is relaunched for each
        // one, and the spot is passed as the assertion message so that a failure names its
        // network.
        for (spot in listOf("AdMob:ca-app-pub-0000000000000000/2000000001", "Five:FIVE_SPLASH", "IMobile:100001",
            "AppKit:HouseAd,300x250:splash")) {
            QuizKit.adManager.splashInterstitialAdSpot = Ad.registerAdSpot(SplashActivity::class.java, spot, AdType.INTERSTITIAL)
            val splash = launch()
            TestScreens.idle()
            assertTrue(spot, AdScreens.closeAd(splash))
            assertEquals(spot, study, started(splash))
        }
    }

    @Test
    fun aSplashInterstitialThatNeverLoadsGivesUpAfterSevenSeconds() {
        // AppLovin's SDK, without an SDK key here, serves nothing.
        QuizKit.adManager.appOpenAdSpot = AdSpot.nullAdSpot
        // An empty slot after the colon.
        QuizKit.adManager.splashInterstitialAdSpot = Ad.registerAdSpot(SplashActivity::class.java, "AppLovin:", AdType.INTERSTITIAL)
        val splash = launch()
        // The two idles bracket the give-up: nothing is started after the first 6500, and the
        // study screen is started after 1000 more.
        TestScreens.idle(6500)
        assertNull(started(splash))
        TestScreens.idle(1000)
        assertEquals(study, started(splash))
    }

    @Test
    fun withoutAdsTheSplashWaitsASecondAndOpensTheStudyScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Swaps in the manager without ads before launching.
        QuizKit.initialize(app, QuizKit.app, QuizKit.style, InvalidAdManager(app), QuizKit.tracker)
        assertEquals(study, TestScreens.awaitNextStarted(launch())!!.component!!.className)
    }

    @Test
    fun fiveServesAdMobMediationThroughItsCustomEvent() {
        val activity = TestScreens.startApp()
        val events = mutableListOf<String>()
        // Records each callback in order; a failed load records the error's domain.
        val listener = object : CustomEventInterstitialListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailedToLoad(adError: AdError) { events += adError.domain }
            override fun onAdOpened() { events += "opened" }
            override fun onAdClicked() {}
            override fun onAdClosed() { events += "closed" }
        }
        val request = object : MediationAdRequest {}
        val customEvent = FiveCustomEventIntestitial()
        // Comes before both requests, so the networks that ValidAdManager registers exist by then.
        AdScreens.useValidAdManager()
        // Without a server parameter (the Five slot) it fails.
        customEvent.requestInterstitialAd(activity, listener, null, request, null)
        customEvent.requestInterstitialAd(activity, listener, "FIVE_MEDIATION", request, null)
        // Lets the second request finish loading before the ad is shown.
        TestScreens.idle()
        customEvent.showInterstitial()
        assertTrue(AdScreens.closeAd(activity))
        // The first entry comes from the request without a parameter; the rest come from the
        // second request, in load, open, close order.
        assertEquals(listOf("FiveAdNetwordk is not created", "loaded", "opened", "closed"), events)
    }
}
