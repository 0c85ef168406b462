/*
 * Checks navigation and scoring under DrillAppType. The subject screen lists the model's
 * categories, and tapping a category opens its quiz list, whose cells start QuizChallengeActivity.
 * The group screens lead down to the subject screen, or straight to the quiz list when the subject
 * has only one category. With the FlagsOn shadow, the menu offers the award and a grid shows each
 * quiz's score, which stays the same after the app restarts. Each step taps a row or cell, then
 * builds the activity that was started through next.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import jp.co.renmeto.quiz_kit.PracticeScreens.answer
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.TestScreens.texts
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectGroupViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
class DrillAppTypeTest {
    /** An app built with the grid, drill progress and award flags on (the shipped app has them off). */
    @Implements(Resources::class)
    class FlagsOn : ShadowResources() {
        /**
         * The real Resources object under this shadow, used for every flag id not forced on.
         */
        @RealObject private lateinit var res: Resources

        @Implementation
        protected fun getBoolean(id: Int): Boolean = id in listOf(R.bool.qk_feature_drill_challenge_grid_enabled,
            R.bool.qk_feature_drill_progress_enabled, R.bool.qk_award_certificate_enabled) || reflector(Real::class.java, res).getBoolean(id)

        @ForType(Resources::class)
        interface Real { @Direct fun getBoolean(id: Int): Boolean }
    }

    /**
     * Builds the activity that from started; the !! fails the test if nothing was started.
     */
    private fun next(from: Activity) = TestScreens.open(TestScreens.awaitNextStarted(from)!!)

    private fun openCategory(top: Activity, name: String): Activity {
        TestScreens.tapRow(top, name)
        return next(top)
    }

    @Test
    fun drillStartsOnTheSubjectScreenAndACategoryOpensItsQuizListThenAQuiz() {
        val top = TestScreens.startAppAs(DrillAppType())
        assertTrue(top is DrillStudySubjectActivity)
        // The subject screen's category cells hold exactly the model's categories, in the same
        // order.
        assertEquals(QuizKit.model.quizCategories, TestScreens.cells(top).filterIsInstance<QuizCategoryViewModel>().map { it.studyObject })
        val list = openCategory(top, "3. 歩行者の保護")
        assertTrue(list is DrillChallengeListActivity)
        // The prefix filter drops cells that are not quizzes of this category, leaving its two
        // quizzes in order.
        assertEquals(listOf("menkyokari_kari_3_q1", "menkyokari_kari_3_q2"), TestScreens.cells(list).mapNotNull { (it.studyObject as? Quiz)?.id }.filter { it.startsWith("menkyokari_kari_3_q") })
        TestScreens.tapCell(list) { (it.studyObject as? Quiz)?.id == "menkyokari_kari_3_q2" }
        val quiz = TestScreens.awaitNextStarted(list)!!
        // Only the started intent's target is checked; the quiz activity itself is not built.
        assertEquals(QuizChallengeActivity::class.java.name, quiz.component!!.className)
    }

    @Test
    fun subjectGroupScreensLeadThroughTheGroupToTheSubjectScreen() {
        TestScreens.useAppType(DrillAppType())
        // Opens the app-level screen directly instead of going through startAppAs.
        val app = TestScreens.open(Intent(RuntimeEnvironment.getApplication(), DrillStudyAppActivity::class.java))
        assertEquals(listOf(QuizKit.model), TestScreens.cells(app).filterIsInstance<SubjectGroupViewModel>().map { it.studyObject })
        TestScreens.tapCell(app) { it is SubjectGroupViewModel }
        val group = next(app)
        assertTrue(group is DrillStudySubjectGroupActivity)
        TestScreens.tapCell(group) { it is SubjectViewModel }
        val subject = next(group)
        assertTrue(subject is DrillStudySubjectActivity)
        // The shipped subject lists 10 categories.
        assertEquals(10, TestScreens.cells(subject).count { it is QuizCategoryViewModel })
    }

    @Test
    fun aSubjectWithOneCategoryOpensThatCategorysQuizListStraightFromTheGroupScreen() {
        TestScreens.useAppType(DrillAppType())
        // As a subject CSV with one row would list it (the shipped subject has ten).
        (QuizKit.model.subjects.single().quizCategories as MutableList).retainAll { it.id == "menkyokari_kari_3" }
        val app = TestScreens.open(Intent(RuntimeEnvironment.getApplication(), DrillStudyAppActivity::class.java))
        TestScreens.tapCell(app) { it is SubjectGroupViewModel }
        val group = next(app)
        TestScreens.tapCell(group) { it is SubjectViewModel }
        val list = next(group)
        assertTrue(list is DrillChallengeListActivity)
        assertEquals(listOf("menkyokari_kari_3_q1", "menkyokari_kari_3_q2"), TestScreens.cells(list).mapNotNull { (it.studyObject as? Quiz)?.id }.filter { it.startsWith("menkyokari_kari_3_q") })
    }

    @Test
    @Config(shadows = [FlagsOn::class])
    fun withTheFlagsOnTheMenuOffersTheAwardAndTheGridKeepsEachQuizsScoreAcrossARestart() {
        val top = TestScreens.startAppAs(DrillAppType())
        assertEquals("賞状", MenuScreens.openMenu(top).first().text)
        val grid = openCategory(top, "1. 信号と標識")
        assertTrue(grid is DrillChallengeGridActivity)
        // dropWhile skips every text before the first grid label "1", leaving each quiz label
        // followed by its score, which reads "--- 点" before the quiz is played.
        assertEquals(listOf("1", "--- 点", "2", "--- 点"), texts(grid.window.decorView).dropWhile { it != "1" })

        TestScreens.tapCell(grid) { (it.studyObject as? Quiz)?.id == "menkyokari_kari_1_q1" }
        val quiz = next(grid) as ChallengeActivity
        idle(1000)
        // Right, wrong, right answers 2 of 3 questions; 2/3 × 100 = 66.67, which the grid shows as
        // 66.
        listOf(true, false, true).forEach {
            answer(quiz, it)
            (quiz.findViewById<View>(R.id.qk_challenge_question_result_icon)!!.parent as View).performClick()
            idle(1000)
        }
        PracticeScreens.back(top)
        assertEquals(listOf("1", "66 点", "2", "--- 点"), texts(openCategory(top, "1. 信号と標識").window.decorView).dropWhile { it != "1" })
        val restarted = TestScreens.startAppAs(DrillAppType()) // challenged questions are read back from the preferences
        // The same texts after a fresh startAppAs show the score is rebuilt from stored data, not
        // held in memory.
        assertEquals(listOf("1", "66 点", "2", "--- 点"), texts(openCategory(restarted, "1. 信号と標識").window.decorView).dropWhile { it != "1" })
    }
}
