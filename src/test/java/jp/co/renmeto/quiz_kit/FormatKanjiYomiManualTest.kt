/*
 * Plays the manual-reading KanjiYomi format, where spelling alone submits nothing and the answer
 * button has to be pressed. The second test checks that the clear button removes one character at
 * a time, and that submitting a wrong reading records BATSU along with the text that was entered.
 */
package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.FormatButtonSupport.buttons
import jp.co.renmeto.quiz_kit.FormatButtonSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatButtonSupport.idle
import jp.co.renmeto.quiz_kit.FormatButtonSupport.openQuiz
import jp.co.renmeto.quiz_kit.FormatButtonSupport.play
import jp.co.renmeto.quiz_kit.FormatButtonSupport.slots
import jp.co.renmeto.quiz_kit.FormatButtonSupport.spell
import jp.co.renmeto.quiz_kit.FormatButtonSupport.tapAnswerButtons
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatKanjiYomiManualTest {
    private fun click(activity: ChallengeActivity, id: Int) = activity.findViewById<android.view.View>(id)!!.performClick()

    @Test
    fun manualReadingQuizPlaysToItsResult() {
        // Each question is answered by spelling the reading, then pressing the answer button to
        // submit it.
        play(categoryRow("KanjiYomi", "KanjiYomiManual", "menkyokari_kari_9"), "KanjiYomiManual") { activity ->
            tapAnswerButtons(activity)
            click(activity, R.id.qk_challenge_question_answer_button)
        }
    }

    /** The clear button takes back the last character only; the answer button reports a wrong reading as wrong. */
    @Test
    fun clearTakesBackTheLastCharacterAndAWrongReadingIsMarkedWrong() {
        val activity = openQuiz(categoryRow("KanjiYomi", "KanjiYomiManual", "menkyokari_kari_9"))
        val io = buttons(activity)
        val answer = activity.challenge.currentQuestion.normalizedAnswer
        // With an answer "ABC", spelling "AB" and pressing clear once leaves "A" in the slots.
        spell(io, answer.take(2))
        click(activity, R.id.qk_challenge_question_clear_button)
        assertEquals(answer.take(1), slots(io))
        // A second clear empties the slots before the wrong reading is spelled.
        click(activity, R.id.qk_challenge_question_clear_button)

        spell(io, answer.reversed())
        click(activity, R.id.qk_challenge_question_answer_button)
        idle(500)
        val choice = activity.challenge.userChoices.single()
        assertEquals(AnswerKind.BATSU, choice.answerKind)
        // The recorded userInput is the reversed text exactly as it was spelled.
        assertEquals(answer.reversed(), choice.userInput)
    }
}
