package jp.co.renmeto.quiz_kit

import android.content.Intent
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.activity.intent.*
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.*
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.TodaysRecommendedQuizViewModel
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Today's recommended quiz: on through the shipped flag and the Remote Config defaults XML. */
@RunWith(RobolectricTestRunner::class)
class RecommendedTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The feature also keeps its pick in memory; clearing that is what a new process does. */
    @Before @After
    fun newProcess() {
        listOf("recommendedQuizzes" to emptyList<Quiz>(), "lastUpdatedDate" to null).forEach { (name, value) ->
            TodaysRecommendedQuizFeature::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    private fun pick() = TodaysRecommendedQuizFeature.getTodaysRecommendedQuizzes(context).map { it.id }

    private fun lastUpdatedHoursAgo(hours: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate",
            System.currentTimeMillis() - hours * 3_600_000 - 60_000).commit()
        newProcess()
    }

    @Test
    fun firstCellOfTheSubjectGroupScreenStartsTodaysQuiz() {
        val subjects = TestScreens.startApp()
        val group = TestScreens.open(SubjectGroupIntents.putSubjectGroup(
            Intent(subjects, TrialStudySubjectGroupActivity::class.java), QuizKit.model))
        assertTrue(TestScreens.cells(group).first() is TodaysRecommendedQuizViewModel)

        TestScreens.tapCell(group) { it is TodaysRecommendedQuizViewModel }
        val next = TestScreens.awaitNextStarted(group)!!
        val quiz = QuizIntents.getQuiz(context, next) as TodaysRecommendedQuiz
        assertEquals(pick().first(), quiz.sourceQuiz.id)
        val challenge = TestScreens.open(next) as QuizChallengeActivity
        assertEquals(quiz.id, (challenge.challenge as QuizChallenge).quiz.id)
    }

    @Test
    fun thePickIsKeptInPreferencesTurnsHourlyAndIsRenewedAfterSevenHours() {
        // No progress yet: seven entries of the primary list, in turn.
        val first = pick()
        assertEquals((1..7).map { "menkyokari_kari_${it}_q1" }, first)
        newProcess()
        assertEquals(first, pick())

        // Two hours on, the saved quiz of hour 2 leads and six new ones follow (the list goes on from entry 8).
        lastUpdatedHoursAgo(2)
        assertEquals(listOf(first[2]) + listOf(8, 9, 10, 1, 2, 3).map { "menkyokari_kari_${it}_q1" }, pick())
        lastUpdatedHoursAgo(8)
        assertEquals((4..10).map { "menkyokari_kari_${it}_q1" }, pick())
    }
}
