/*
 * Checks the practice app type's screens. One test starts on the subject screen, seeds a
 * category's survival ranking and arcade progress, and reads them back from its challenge list.
 * The other opens the app screen directly and taps the one subject down to its categories.
 * TestScreens sets up the app type, and PracticeScreens finds categories and taps cells.
 */
package jp.co.renmeto.quiz_kit

import android.content.Intent
import jp.co.renmeto.quiz_kit.PracticeScreens.category
import jp.co.renmeto.quiz_kit.TestScreens.texts
import jp.co.renmeto.quiz_kit.challenge.survival.result.SurvivalStartViewModel
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.QuizCategoryChallengeItem
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.SubjectListItem
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType
import jp.co.renmeto.quiz_kit.game.challenge.arcade.view_model.ArcadeStartViewModel
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.study.view_model.OwnRecordsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PracticeAppTypeTest {
    @Test
    fun practiceStartsOnTheSubjectScreenAndACategoryOpensItsChallengesWithTheirRecords() {
        // Under this app type, the first screen after start is the subject screen, with 10
        // category cells.
        val top = TestScreens.startAppAs(PracticeAppType())
        assertTrue(top is PracticeStudySubjectActivity)
        assertEquals(10, TestScreens.cells(top).count { it is QuizCategoryChallengeItem })

        // Records are seeded before the list opens, so the list shows 3000点 for survival and 2/6問
        // for arcade progress.
        category("menkyokari_kari_1").params.survival.updateRanking(ChallengeStatus().apply { point = 3000; maruCount = 3 })
        category("menkyokari_kari_1").params.arcade.userChoicesCount = 2
        TestScreens.tapCell(top) { it is QuizCategoryChallengeItem && it.studyObject.id == "menkyokari_kari_1" }
        val list = TestScreens.open(TestScreens.awaitNextStarted(top)!!)
        assertTrue(list is PracticeChallengeListActivity)
        // The challenge list's cells, in order: more apps, survival start, arcade start, own
        // records.
        assertEquals(listOf(MoreAppsViewModel::class, SurvivalStartViewModel::class, ArcadeStartViewModel::class, OwnRecordsViewModel::class),
            TestScreens.cells(list).map { it::class })
        // Reads the texts from the first "サバイバルチャレンジ" on and takes 11 of them. The "-" is the
        // arcade best, since no arcade ranking was set.
        assertEquals(listOf("サバイバルチャレンジ", "最高記録", "3000点", "称号", "教習生", "アーケードチャレンジ", "進行状況", "2/6問", "最高記録", "-", "自分の記録"),
            texts(list.window.decorView).dropWhile { it != "サバイバルチャレンジ" }.take(11))
    }

    @Test
    fun practiceAppScreenListsTheSubjectsAndASubjectOpensItsCategories() {
        // Sets the app type without starting from the splash, then opens the app screen with a
        // plain intent.
        TestScreens.useAppType(PracticeAppType())
        val app = TestScreens.open(Intent(RuntimeEnvironment.getApplication(), PracticeStudyAppActivity::class.java))
        assertEquals(listOf("仮免許 学科試験"), TestScreens.cells(app).filterIsInstance<SubjectListItem>().map { it.studyObject.name })
        val subject = PracticeScreens.open(app) { it is SubjectListItem }
        assertTrue(subject is PracticeStudySubjectActivity)
        // The subject screen lists the model's categories in the model's order.
        assertEquals(QuizKit.model.quizCategories, TestScreens.cells(subject).filterIsInstance<QuizCategoryChallengeItem>().map { it.studyObject })
    }
}
