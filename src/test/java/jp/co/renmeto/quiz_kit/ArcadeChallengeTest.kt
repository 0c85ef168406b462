/*
 * Drives the arcade challenge from the practice list under Robolectric. The first two tests play
 * stages by answering and tapping through each result, check titles, the status panel and the
 * final result text, then call TestScreens.useAppType to reload saved state and check that the
 * record and the progress survived. The third test feeds UserChoice objects straight into
 * ArcadeChallenge to check stage rollover and when the stored record is replaced. Screens are
 * opened and answered through PracticeScreens, and idle calls give the looper time between steps.
 */
package jp.co.renmeto.quiz_kit

import android.app.AlertDialog
import android.view.View
import jp.co.renmeto.quiz_kit.PracticeScreens.answer
import jp.co.renmeto.quiz_kit.PracticeScreens.category
import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.TestScreens.texts
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge
import jp.co.renmeto.quiz_kit.game.challenge.arcade.view_model.ArcadeStartViewModel
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ArcadeChallengeTest {
    /**
     * Taps the list cell whose view model is an ArcadeStartViewModel and casts the activity it
     * started; idle(1000) lets the first question settle before any answer is given.
     */
    private fun startArcade(list: android.app.Activity) =
        (PracticeScreens.open(list) { it is ArcadeStartViewModel } as ArcadeChallengeActivity).also { idle(1000) }

    /** Answers, then taps the result to go on. */
    private fun play(a: ArcadeChallengeActivity, right: Boolean) {
        // The click goes to the parent of the study-next button, not the button itself, and that
        // is what advances to the next question.
        answer(a, right)
        (a.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)!!.parent as View).performClick()
        idle(1000)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // not a small screen, so the stage status lists misses and questions left
    fun arcadePlaysItsTwoStagesFromThePracticeListAndKeepsTheRecord() {
        // The title shows the current stage out of the stage count, so a fresh run on this
        // category starts at 1 of 2.
        val a = startArcade(PracticeScreens.list("menkyokari_kari_2"))
        assertEquals("STAGE: 1/2", a.title)
        // Four right and one wrong: the fifth answer ends stage 1, leaving one miss and, per the
        // status below, one question to clear stage 2.
        listOf(true, true, false, true, true).forEach { play(a, it) }
        val status = a.findViewById<View>(R.id.qk_challenge_question_result_current_status)!!
        assertTrue(status.isShown) // after the stage-clear banner: time, misses and questions left
        // drop(2) skips the first two lines of the status text, the time part, leaving the miss
        // count and the questions left.
        assertEquals(listOf("ミスの数", "1回", "クリアまで", "1問"), texts(status).single().split("\n").drop(2))
        a.findViewById<View>(R.id.qk_challenge_question_result_next_button)!!.performClick()
        idle(1000)
        assertEquals("STAGE: 2/2", a.title)
        answer(a, true)
        // The longer idle covers the move from the last answer to the result screen.
        idle(2000)
        assertEquals("結果", a.title)
        assertTrue(texts(a.rootView).any { it.startsWith("全ステージクリア！") && it.endsWith("ミスの数\n1回") })

        TestScreens.useAppType(PracticeAppType()) // the app starts again and reads menkyokari_kari_2_params.dat
        val arcade = category("menkyokari_kari_2").params.arcade
        // recordMaruCount 5 is the four right answers in stage 1 plus the one in stage 2.
        assertEquals(5 to "0/6問", arcade.recordMaruCount to arcade.scoreValueString)
    }

    @Test
    fun givingUpKeepsTheProgressAndTheNextArcadeGoesOnFromThere() {
        val list = PracticeScreens.list("menkyokari_kari_3")
        val a = startArcade(list)
        repeat(3) { play(a, true) }
        a.showPauseDialog()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(500)
        assertTrue(a.isFinishing)

        TestScreens.useAppType(PracticeAppType()) // the app starts again and reads menkyokari_kari_3_params.dat
        PracticeScreens.back(list)
        val again = startArcade(list)
        // Index 3 is the fourth question, the first one not yet answered; the index label shows it
        // one-based as 4 out of 5.
        assertEquals(category("menkyokari_kari_3").questions.get(3), again.challenge.currentQuestion)
        assertEquals("4 / 5", again.findViewById<android.widget.TextView>(R.id.qk_challenge_question_index)!!.text)
    }

    @Test
    fun everyFifthAnswerClearsAStageAndOnlyABetterFinishReplacesTheRecord() {
        TestScreens.useAppType(PracticeAppType())
        val cat = category("menkyokari_kari_4")
        // Each run builds a fresh ArcadeChallenge on the same category and answers six questions,
        // the first rights of them MARU and the rest BATSU, then calculates the result, which can
        // update cat.params.arcade.
        fun run(rights: Int): ArcadeChallenge = ArcadeChallenge(cat).apply {
            repeat(6) {
                addUserChoice(UserChoice(currentQuestion, if (it < rights) AnswerKind.MARU else AnswerKind.BATSU, ""))
                // Right after the fifth answer (it == 4) the status has moved to round 2, index 0,
                // and diff.round is 1, whatever the answers were.
                if (it == 4) assertEquals(Triple(2, 0, 1), Triple(status.round, status.index, diff.round))
            }
            calculateResult()
        }
        assertEquals(2, run(4).roundCount)
        // run(3) finishes worse than the stored run(4), so it is not a new record and
        // recordMaruCount stays at 4.
        assertFalse(run(3).result!!.isNewRecordTime)
        assertEquals(4, cat.params.arcade.recordMaruCount)
        val best = run(6).result!!
        assertTrue(best.isNewRecordTime)
        // Six right answers beat the stored 4, so the record becomes 6, and the result's level is
        // 5.
        assertEquals(5 to 6, best.level to cat.params.arcade.recordMaruCount)
    }
}
