package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.FiveAdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.app_kit.ad.view.IMobileAdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdBannerTest {
    @After
    fun dropNetworks() = AdScreens.dropValidAdManagersNetworks()

    private fun footer(a: Activity) = a.findViewById<ViewGroup>(R.id.qk_footer)!!

    private fun studyScreen(): Activity =
        TestScreens.open(Intent(RuntimeEnvironment.getApplication(), TrialStudySubjectActivity::class.java)).also { TestScreens.idle() }

    @Test
    fun theStudyScreenShowsTheAdMobBannerInItsFooter() {
        val banner = footer(TestScreens.startApp()).getChildAt(0)
        assertEquals(AdMobAdView::class.java, banner.javaClass)
        assertTrue(AdScreens.adShown(banner))
    }

    @Test
    fun eachNetworkTheAdManagersRegisterFillsTheFooter() {
        AdScreens.useValidAdManager()
        for ((spot, view) in listOf(
            "Five,320x180:FIVE_FOOTERCUSTOM_LAYOUT" to FiveAdView::class.java,
            "IMobile,320x50:100003" to IMobileAdView::class.java,
            "AdGeneration,320x50:10004" to AdGenerationAdView::class.java,
            "HouseAd,300x250:footer" to HouseAdAdView::class.java,
            "AppLovin:" to InvalidAdView::class.java,
        )) {
            QuizKit.adManager.footerBannerAdSpot = Ad.registerAdSpot(CommonActivity::class.java, spot, AdType.BANNER)
            val banner = footer(studyScreen()).getChildAt(0) as ViewGroup
            assertEquals(spot, view, banner.javaClass)
            when (banner) {
                is HouseAdAdView -> {
                    // One of the network's app banners: a tap opens that app's store page.
                    assertNotNull(spot, (banner.getChildAt(0) as ImageButton).drawable)
                    banner.getChildAt(0).performClick()
                    val app = AdScreens.opened(banner.context as Activity)!!.removePrefix("market://details?id=jp.co.renmeto.")
                    assertTrue(app, app in listOf("quizninjakankendx", "quizninjakanjidx", "trainingshakaijhp", "quizninjategakikeisandrill"))
                }
                is InvalidAdView -> assertEquals(spot, listOf("Invalid AppLovin Banner 320x50 "), TestScreens.texts(banner))
                else -> assertTrue(spot, AdScreens.adShown(banner))
            }
        }
        // A network no manager registers gives the null spot: no banner.
        QuizKit.adManager.footerBannerAdSpot = Ad.registerAdSpot(CommonActivity::class.java, "Nend:1", AdType.BANNER)
        assertEquals(View.GONE, footer(studyScreen()).visibility)
    }
}
