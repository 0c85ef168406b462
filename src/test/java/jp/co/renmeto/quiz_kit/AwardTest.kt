/*
 * Checks the two award flows, the trial-subject cell on the study screen and the certificate entry
 * in the menu. Before any answers, each shows a confirmation dialog counting the questions left.
 * After answerAll marks every loaded question and saves, the same tap starts
 * AwardCertificateActivity. openAndShare then opens that activity, taps it, picks the other-share
 * entry and returns the chosen share Intent.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.award.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.study.cell.TrialSubjectAwardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AwardTest {
    /** Marks every question answered, and cleared when [cleared]. */
    private fun answerAll(cleared: Boolean) {
        // Only loadedQuizzes are marked; updateStatus recomputes each quiz's state, and saveQuiz
        // persists all of them so the cell and the menu read the new state.
        for (category in QuizKit.model.quizCategories) for (quiz in category.quizzes.loadedQuizzes) {
            quiz.questions.forEach { it.isChallenged = true; it.isCleared = cleared }
            quiz.updateStatus()
        }
        QuizKit.model.saveQuiz()
    }

    /** Opens the certificate the [opener] activity started, taps it and shares it with "others". */
    private fun openAndShare(opener: android.app.Activity): Pair<AwardCertificateActivity, Intent> {
        // Builds the activity that the opener started; tapping the first child of the content view
        // brings up the share menu dialog.
        val award = TestScreens.open(TestScreens.awaitNextStarted(opener)!!) as AwardCertificateActivity
        (award.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        MenuScreens.dialogButtons(award, "ShareMenuDialogFragment").first { it.text == "その他の方法でシェア" }.performClick()
        return award to MenuScreens.chosen(award)
    }

    @Test
    fun trialSubjectCellConfirmsUntilTheSubjectIsFinishedThenShowsItsResult() {
        val study = TestScreens.startApp()
        val cell = TestScreens.cells(study).single { it is TrialSubjectAwardViewModel }
        TestScreens.tapCell(study) { it === cell }
        // With nothing answered yet, the message counts all 60 questions as left.
        assertEquals("あと60問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！", MenuScreens.message)
        MenuScreens.press(AlertDialog.BUTTON_POSITIVE)
        // Confirming the dialog releases the cell's click lock, so the second tap below is not
        // swallowed.
        assertFalse(cell.clickLocker.isLocked())

        answerAll(cleared = false)
        TestScreens.tapCell(study) { it === cell }
        val (award, shared) = openAndShare(study)
        // With every question answered but none cleared, the result is a fail with a score of 0.
        assertEquals("不合格", award.findViewById<TextView>(R.id.qk_award_certificate_result)!!.text)
        assertEquals("0点", award.findViewById<TextView>(R.id.qk_award_certificate_score)!!.text)
        assertEquals("アプリ「仮免許 学科試験対策」仮免許 学科試験 、、、「不合格」でした！　" +
            "https://play.google.com/store/apps/details?id=jp.co.bravenix.menkyokari #仮免許", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menuCertificateForAllQuestionsConfirmsUntilAcquiredThenShowsTheDrawnCertificate() {
        val study = TestScreens.startApp()
        // The certificate is set before the menu is opened, so the menu lists it as its first
        // entry.
        QuizKit.model.awardCertificate = AllQuestionsClearedAwardCertificate()
        assertEquals("賞状", MenuScreens.openMenu(study).first().text)
        MenuScreens.tapMenu(study, "賞状")
        assertEquals("全問クリアの認定証はまだ獲得していません。残り60問をクリアすると獲得できます。", MenuScreens.message)

        answerAll(cleared = true)
        MenuScreens.tapMenu(study, "賞状")
        val (award, shared) = openAndShare(study)
        val drawn = (TestScreens.views(award.window.decorView).filterIsInstance<ImageButton>().single().drawable as BitmapDrawable).bitmap
        // The certificate is drawn into a 750 by 1334 bitmap, whatever the screen size.
        assertEquals(750 to 1334, drawn.width to drawn.height)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("「仮免許 学科試験対策」の全60問をクリアして認定証を獲得しました！"))
    }
}
