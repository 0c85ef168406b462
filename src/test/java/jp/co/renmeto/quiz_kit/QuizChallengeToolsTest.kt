/*
 * Robolectric tests of the tools around a quiz challenge: the opening instruction or help dialog,
 * the toolbar's answer, bookmark and timer items, time over, and the mail inquiry about a
 * question. Toolbar items are read and tapped through QuizDriver by their ids 1 and 3, and each
 * dialog is taken as the latest one shown. QuestionInquiryFeature is an object whose activation is
 * kept in a field, so it is reset after each test.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.QuizDriver.answer
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizChallengeToolsTest {
    /**
     * Sets QuestionInquiryFeature's private activated flag back to false by reflection, so the
     * activation made in inquiryComposesAMail does not carry into other tests.
     */
    @After
    fun forgetInquiryActivation() {
        QuestionInquiryFeature.javaClass.getDeclaredField("activated").apply { isAccessible = true }.setBoolean(QuestionInquiryFeature, false)
    }

    /**
     * Taps the positive button of the latest alert dialog, then runs the main looper for 100 ms.
     */
    private fun ok() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(100) }

    @Test
    fun instructionThenSkip() {
        val a = QuizDriver.startQuiz(QuizDriver.challengeList(), "menkyokari_kari_1_q1")
        val instruction = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("信号と標識 その1", shadowOf(instruction).title)
        instruction.dismiss()

        // Menu item 1 is titled 答え; tapping it ends the question as a time over rather than as a
        // graded answer.
        assertEquals("答え", QuizDriver.menuItem(a, 1).title)
        QuizDriver.tapMenu(a, 1)
        assertEquals(listOf(AnswerKind.TIMEOVER), a.challenge.userChoices.map { it.answerKind })
        assertEquals(R.drawable.qk_answer_timeover, QuizDriver.effectIcon(a))
    }

    @Test
    fun helpShownOncePerBuilder() {
        // The HTML multiple-choice builder has no instruction presenter of its own.
        FormatTestSupport.categoryRow("MC", "HTMLMC", "menkyokari_kari_6")
        // The category row set just above makes menkyokari_kari_6 use the HTML multiple-choice
        // builder.
        val list = QuizDriver.challengeList("menkyokari_kari_6")
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_6_q1")
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("問題を読んで、正しいと思う答えを選んでください。", shadowOf(help).message)
        help.dismiss()
        QuizDriver.leave(a)
        QuizDriver.back(list)
        QuizDriver.startQuiz(list, "menkyokari_kari_6_q2")
        // Starting a second quiz with the same builder shows no new dialog, so the latest dialog
        // is still the first help.
        assertEquals(help, ShadowDialog.getLatestDialog())
    }

    @Test
    fun timeOverWithATimeLimit() {
        val list = QuizDriver.challengeList("menkyokari_kari_2")
        // A time limit of 1 makes the toolbar's timer item read "1".
        QuizKit.model.findQuizCategoryByID("menkyokari_kari_2")!!.challengeTime = 1
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_2_q1")
        assertEquals("1", QuizDriver.menuItem(a, 1).title)
        // The timer ticks on its own thread in real time; its clock is the looper's.
        repeat(50) { if (a.challenge.userChoices.isEmpty()) { idle(100); Thread.sleep(100) } }
        assertEquals(listOf(AnswerKind.TIMEOVER), a.challenge.userChoices.map { it.answerKind })
        assertEquals(R.drawable.qk_answer_timeover, QuizDriver.effectIcon(a))
    }

    @Test
    fun bookmarkSavedOnLeaving() {
        val a = QuizDriver.startQuiz(QuizDriver.challengeList(), "menkyokari_kari_1_q1")
        val question = a.challenge.currentQuestion
        // The bookmark item (id 3) stays hidden until the question has been answered.
        assertFalse(QuizDriver.menuItem(a, 3).isVisible)
        answer(a, true)
        assertTrue(QuizDriver.menuItem(a, 3).isVisible)
        QuizDriver.tapMenu(a, 3)
        assertTrue(question.isBookmarked)
        assertEquals(R.drawable.qk_challenge_question_bookmark_on, shadowOf(QuizDriver.menuItem(a, 3).icon).createdFromResId)

        QuizDriver.leave(a)
        assertTrue(a.isFinishing)
        // Leaving stores the bookmarked IDs as one string, with a comma after each ID.
        assertEquals("${question.id},", QuizKit.model.pref.getString(Model.BOOKMARKED_QUESTIONS_IDS, ""))
    }

    @Test
    fun inquiryComposesAMail() {
        val list = QuizDriver.challengeList()
        // The menu's inquiry: "about a question" turns the question inquiry on.
        SupportActions.showInquiryDialog(list as androidx.fragment.app.FragmentActivity, null)
        // Answering the inquiry dialog with its positive button turns the question inquiry on
        // before the quiz starts.
        ok()
        val a = QuizDriver.startQuiz(list, "menkyokari_kari_1_q1")
        val question = a.challenge.currentQuestion
        answer(a, false)

        // With the inquiry on, the result of an answered question shows an inquiry button.
        val inquiry = a.findViewById<View>(R.id.qk_challenge_question_result_question_inquiry_button)!!
        assertTrue(inquiry.isShown)
        inquiry.performClick()
        ok()
        // The started intent carries the mail intent as its EXTRA_INTENT, and that mail intent is
        // a SENDTO to mailto: whose text includes the question ID.
        val mail = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${Intent.ACTION_SENDTO} mailto:", "${mail.action} ${mail.data}")
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("QuestionID:${question.id}"))
    }
}
