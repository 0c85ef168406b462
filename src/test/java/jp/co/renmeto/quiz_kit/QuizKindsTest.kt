/*
 * Robolectric tests of which kind of quiz each entry point starts. The entry points are a
 * category's bookmarks and test cells, the subject screen's quick-start cells, a notification deep
 * link, and a quiz built from chosen questions. Each started quiz is written into a fresh Intent
 * with QuizIntents.putQuiz, and the test compares the int that intent then holds under its
 * quiz-type key. answerCount and the quiz's questions check the rest.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.SpecifiedQuiz
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizKindsTest {
    private fun quiz(a: ChallengeActivity) = (a.challenge as QuizChallenge).quiz
    /**
     * Gives -1 when putQuiz writes no quiz type.
     */
    private fun kind(a: ChallengeActivity) = QuizIntents.putQuiz(Intent(), quiz(a)).getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", -1)

    @Test
    fun categoryTestAndBookmarks() {
        val list = QuizDriver.challengeList()
        // With nothing bookmarked, the bookmarks cell only shows a notice and starts no challenge.
        TestScreens.tapCell(list) { it.javaClass.simpleName == "BookmarksQuizViewModel" }
        assertEquals(listOf("ブックマークした問題はまだありません。", "OK"), QuizDriver.dialogTexts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestScreens.idle()

        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1")
        val bookmarked = a.challenge.currentQuestion
        QuizDriver.answer(a, true)
        // Menu item 3 bookmarks the answered question, so the bookmarks quiz built later holds
        // exactly that question.
        QuizDriver.tapMenu(a, 3)
        QuizDriver.leave(a)
        QuizDriver.back(list)

        val b = QuizDriver.start(list) { it.javaClass.simpleName == "BookmarksQuizViewModel" }
        assertEquals(4, kind(b))
        assertEquals(listOf(bookmarked), quiz(b).questions)
        QuizDriver.play(b, true)
        // The single question, answered right, scores 100.
        assertEquals(100L, b.challenge.result!!.score)
        QuizDriver.leave(b)
        QuizDriver.back(list)

        val t = QuizDriver.startQuiz(list, "TEST_QUIZ_menkyokari_kari_1")
        assertEquals(1, kind(t))
        assertEquals(6, t.challenge.answerCount)
    }

    @Test
    fun quickStartSubjectBookmarksAndTest() {
        val subject = TestScreens.startApp()
        // Bookmarks the first question of the last category, so the subject's bookmarks cell has
        // one question to play.
        QuizKit.model.quizCategories.last().let { it.bookmarks.setIsBookmarked(it.questions.loadedQuestions.first(), true) }
        // Each triple holds a cell class, the quiz type it should start and the number of answers
        // that quiz takes.
        for ((cell, type, count) in listOf(Triple("SpecialCellViewModel", 5, 5), Triple("BookmarksViewModel", 3, 1), Triple("TestQuizViewModel", 2, 10))) {
            val a = QuizDriver.start(subject) { it.javaClass.simpleName == cell }
            assertEquals(type, kind(a))
            assertEquals(count, a.challenge.answerCount)
            QuizDriver.leave(a)
            QuizDriver.back(subject)
        }
    }

    @Test
    fun deepLinkAndSpecifiedQuestions() {
        val tap = Intent(Intent.ACTION_MAIN).putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID", "menkyokari_kari_2")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID", "menkyokari_kari_2_q2")
        // The splash screen, opened with the notification extras, starts the study screen, which
        // in turn starts the challenge.
        val study = TestScreens.open(TestScreens.awaitNextStarted(Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get())!!)
        val d = TestScreens.open(TestScreens.awaitNextStarted(study)!!) as ChallengeActivity
        assertEquals(7, kind(d))
        // The deep-link quiz's ID is the notified quiz ID with a prefix in front of it.
        assertEquals("menkyokari_kari_2_q2", quiz(d).id.removePrefix("todays_deep_link_quiz"))

        val questions = QuizKit.model.questions.take(2)
        val sp = TestScreens.open(QuizIntents.putQuiz(Intent(study, QuizChallengeActivity::class.java), SpecifiedQuiz(questions, true))) as ChallengeActivity
        assertEquals(8, kind(sp))
        // The questions are compared as sets, so their order is not checked.
        assertEquals(questions.toSet(), quiz(sp).questions.toSet())
    }
}
