/*
 * Robolectric tests of how the trial app ends and of its subject-screen cells. The setup marks
 * every question outside the first quiz as answered, so playing that quiz finishes the subject and
 * opens an award certificate that passes or fails by the score. It writes the challenged and
 * cleared flags straight onto the model's questions, then has each quiz and each category update
 * its status before the remaining quiz is played. The subject's ten-question test and its
 * certificate cell are tested on their own.
 */
package jp.co.renmeto.quiz_kit

import android.widget.ImageButton
import com.google.android.exoplayer2.SimpleExoPlayer
import jp.co.renmeto.quiz_kit.QuizDriver.play
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTrialTest {
    /** Every question but those of the first quiz tried, [cleared] of them right; returns that quiz. */
    private fun everyQuizButTheFirstTried(cleared: Int): Quiz {
        val first = QuizKit.model.quizzes.first()
        var left = cleared
        // left-- > 0 compares before it decrements, so exactly the first [cleared] questions are
        // cleared and the rest are only challenged.
        QuizKit.model.questions.filter { it.quiz !== first }.forEach { it.isChallenged = true; it.isCleared = left-- > 0 }
        QuizKit.model.quizzes.forEach { it.updateStatus() }
        QuizKit.model.quizCategories.forEach { it.updateStatus() }
        return first
    }

    private fun certificateAfterTheLastQuiz(cleared: Int): AwardCertificateActivity {
        val list = QuizDriver.challengeList()
        val last = everyQuizButTheFirstTried(cleared)
        val subject = last.quizCategory.subject
        val a = QuizDriver.startQuiz(list, last.id)
        assertFalse(subject.isFinished)
        play(a, true, true, true)
        assertTrue(subject.isFinished)
        // The three right answers of the played quiz add to the cleared ones: 51 gives 54 and 50
        // gives 53.
        assertEquals(cleared + 3, subject.score)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(AwardCertificateActivity::class.java.name, next.component!!.className)
        // The certificate comes instead of the result interstitial, so no fragment with that tag
        // is added.
        assertNull(a.supportFragmentManager.findFragmentByTag("resultInterstitial"))
        return (TestScreens.open(next) as AwardCertificateActivity).also { TestScreens.idle(500) }
    }

    /**
     * Reads the last path segment of the media item that the "exoPlayer" field holds; the tests
     * compare it with a raw resource ID written as text.
     */
    private fun played() = QuizDriver.field<SimpleExoPlayer>(GR.i(), "exoPlayer").currentMediaItem?.playbackProperties?.uri?.lastPathSegment

    @Test
    fun passingMarkPasses() {
        val texts = TestScreens.texts(certificateAfterTheLastQuiz(51).window.decorView)
        // 54 points gives 合格.
        assertTrue(texts.containsAll(listOf("合格", "54点", "仮免許 学科試験")))
        assertEquals(R.raw.qk_award_certificate.toString(), played())
    }

    @Test
    fun belowPassingMarkFails() {
        val texts = TestScreens.texts(certificateAfterTheLastQuiz(50).window.decorView)
        // 53 points gives 不合格, and the failed certificate shows both 53点 and 54点.
        assertTrue(texts.containsAll(listOf("不合格", "53点", "54点")))
        assertEquals(R.raw.qk_award_certificate_failed.toString(), played())
    }

    /** The subject screen's テスト（10問） plays ten ○× questions of several categories, each graded by the tap given. */
    @Test
    fun subjectTestGradesEachTapOnTenMaruBatsuQuestions() {
        val a = QuizDriver.start(TestScreens.startApp()) { (it.studyObject as? Quiz)?.name == "テスト（10問）" }
        val buttons = listOf(R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button).map { a.findViewById<ImageButton>(it)!! }
        assertEquals(listOf(R.drawable.qk_answer_maru, R.drawable.qk_answer_batsu), buttons.map { shadowOf(it.drawable).createdFromResId })
        // it % 3 != 1 makes answers 2, 5 and 8 wrong, which leaves seven right.
        val rights = List(10) { it % 3 != 1 }
        val categories = rights.map { right ->
            val question = a.challenge.currentQuestion
            assertEquals(listOf("○", "×"), question.choices)
            assertTrue(buttons.all { it.isShown })
            QuizDriver.answer(a, right)
            QuizDriver.next(a)
            question.quizCategory
        }
        TestScreens.idle(2000)
        // The ten questions come from more than one category.
        assertTrue(categories.toSet().size > 1)
        assertEquals(rights.map { if (it) AnswerKind.MARU else AnswerKind.BATSU }, a.challenge.userChoices.map { it.answerKind })
        // Each right answer counts 10, so seven right answers score 70.
        assertEquals(10L * rights.count { it }, a.challenge.result!!.score)
    }

    @Test
    fun certificateCellCountsQuestionsLeft() {
        val subject = TestScreens.startApp()
        // Tapped before the subject is finished, the certificate cell shows how many questions are
        // left and starts nothing.
        TestScreens.tapCell(subject) { it.javaClass.simpleName == "TrialSubjectAwardViewModel" }
        val left = QuizKit.model.subjects.first().questionsCount
        assertEquals(listOf("あと${left}問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！", "OK"), QuizDriver.dialogTexts())
        assertNull(shadowOf(subject).nextStartedActivity)
    }
}
