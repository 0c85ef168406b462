/*
 * Robolectric tests of a ○× quiz challenge played from the challenge list through QuizDriver. They
 * cover how each tap is graded, the score and the result dialog, moving on to the next quiz or to
 * the top screen, and the retry prompt for a quiz already tried. Each test starts the app afresh
 * with QuizDriver.challengeList. It then drives the challenge activity with answer, next and play,
 * which idle the main looper after each tap, so effects and dialogs are in place before the
 * asserts run.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizDriver.answer
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.QuizDriver.next
import jp.co.renmeto.quiz_kit.QuizDriver.play
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizChallengeTest {
    /**
     * Finds the first shown Button whose text is [text] anywhere under the activity's root view;
     * first throws when none is on screen, which fails the test.
     */
    private fun button(a: QuizChallengeActivity, text: String) =
        TestScreens.views(a.rootView).filterIsInstance<Button>().first { it.isShown && it.text == text }

    @Test
    fun quizGradesScoresAndMovesOn() {
        val list = QuizDriver.challengeList()
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1") as QuizChallengeActivity
        // Exactly two choices are on screen, ○ before ×.
        assertEquals(listOf("○", "×"), TestScreens.texts(a.rootView).filter { it == "○" || it == "×" })

        answer(a, true)
        assertEquals(R.drawable.qk_answer_maru, QuizDriver.effectIcon(a))
        next(a)
        answer(a, false)
        assertEquals(R.drawable.qk_answer_batsu, QuizDriver.effectIcon(a))
        next(a)
        // Three answers in all: right, wrong, and then a wrong one through play, which also waits
        // 2000 ms for the result.
        play(a, false)

        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU), a.challenge.userChoices.map { it.answerKind })
        // One right answer out of three gives a result score of 34, while the dialog counts 1点 for
        // that one right answer.
        assertEquals(34L, a.challenge.result!!.score)
        assertEquals(listOf("1点獲得（1問正解）"), QuizDriver.dialogTexts().filter { it.contains("点獲得") })
        val score = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.qk_challenge_result_interstitial_challenge_result_score)
        assertTrue(Color.luminance(score!!.currentTextColor) < 0.5f) // dark on the dialog's white card
        assertEquals(listOf(R.drawable.qk_challenge_result_answer_maru, R.drawable.qk_challenge_result_answer_batsu,
            R.drawable.qk_challenge_result_answer_batsu), QuizDriver.resultRows(a))

        // The result interstitial has to be closed before the 次へ button under it can be tapped.
        val interstitial = ShadowDialog.getLatestDialog()
        interstitial.findViewById<android.view.View>(R.id.qk_challenge_result_interstitial_close)!!.performClick()
        idle(100)
        assertFalse(interstitial.isShowing)
        button(a, "次へ").performClick()
        idle(2000)
        // The next quiz loads in the same activity, so only its challenge ID changes, to q2.
        assertEquals("quiz/menkyokari_kari_1_q2", a.challenge.challengeID)

        // Plays all three questions of q2 right before leaving for the top screen.
        play(a, true, true, true)
        ShadowDialog.getLatestDialog().dismiss()
        button(a, "トップへ").performClick()
        // トップへ starts the trial subject screen and finishes this challenge.
        assertEquals(TrialStudySubjectActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun finishedQuizAsksToRetryFirst() {
        val list = QuizDriver.challengeList()
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1")
        // Two right answers out of three, so the quiz keeps two cleared questions.
        play(a, true, true, false)
        a.finish()
        QuizDriver.back(list)

        val quiz = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!.quizzes.findQuizByID("menkyokari_kari_1_q1")!!
        assertEquals(2, quiz.clearedQuestionsCount)
        TestScreens.tapCell(list) { (it.studyObject as? Quiz) === quiz }
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("再挑戦", shadowOf(dialog).title)
        // A quiz already tried asks first, and nothing starts until the dialog is answered.
        assertEquals(null, shadowOf(list).nextStartedActivity)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        // Agreeing resets the quiz's challenged count to zero before the challenge starts.
        assertEquals(0, quiz.challengedQuestionsCount)
        assertEquals(QuizChallengeActivity::class.java.name, TestScreens.awaitNextStarted(list)!!.component!!.className)
    }
}
