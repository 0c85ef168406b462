/*
 * Robolectric test of app start: the splash activity, once set up, must hand over to the trial
 * subject screen, and that screen's cells must list ten categories in order.
 */
package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashMovesOnToTheSubjectScreenListingTheTenCategories() {
        // setup runs the splash through its lifecycle, and awaitNextStarted then waits for the
        // activity it starts.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = TestScreens.awaitNextStarted(splash)!!
        assertEquals(TrialStudySubjectActivity::class.java.name, next.component!!.className)

        // Only cells whose study object is a category are kept, so other cells drop out of the
        // list.
        val names = TestScreens.cells(TestScreens.open(next)).mapNotNull { it.studyObject as? QuizCategory }.map { it.name }
        assertEquals(listOf("1. 信号と標識", "2. 通行方法", "3. 歩行者の保護", "4. 追い越し", "5. 駐車と停車",
            "6. 交差点", "7. 速度と車間距離", "8. 踏切", "9. 運転者の心得", "10. 安全運転"), names)
    }
}
