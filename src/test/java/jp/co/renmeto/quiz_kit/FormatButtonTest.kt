/*
 * Plays the character-button formats through FormatButtonSupport. One test runs five category and
 * builder pairs, each to its result, spelling every answer with the input buttons. The other uses
 * a KanjiYomi quiz to check that a tapped slot gives its character back, and that a wrong full
 * spelling is cleared without recording an answer.
 */
package jp.co.renmeto.quiz_kit

import android.view.View
import jp.co.renmeto.quiz_kit.FormatButtonSupport.buttons
import jp.co.renmeto.quiz_kit.FormatButtonSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatButtonSupport.idle
import jp.co.renmeto.quiz_kit.FormatButtonSupport.openQuiz
import jp.co.renmeto.quiz_kit.FormatButtonSupport.play
import jp.co.renmeto.quiz_kit.FormatButtonSupport.slots
import jp.co.renmeto.quiz_kit.FormatButtonSupport.spell
import jp.co.renmeto.quiz_kit.FormatButtonSupport.tapAnswerButtons
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatButtonTest {
    /** Each character-button builder plays a quiz to its result; this app's style maps KanjiYomi to ButtonKanjiYomi. */
    @Test
    fun characterButtonQuizzesPlayToTheirResults() {
        // The second argument is the expected builder-class prefix; a KanjiYomi question class
        // with the KanjiYomi builder is expected to run ButtonKanjiYomi.
        play(categoryRow("KanjiYomi", "KanjiYomi", "menkyokari_kari_8"), "ButtonKanjiYomi", ::tapAnswerButtons)
        play(categoryRow("", "Button", "menkyokari_kari_9"), "Button", ::tapAnswerButtons)
        play(categoryRow("", "ButtonFlexible", "menkyokari_kari_6"), "ButtonFlexible", ::tapAnswerButtons)
        play(categoryRow("", "GTECWriting", "menkyokari_kari_1"), "GTECWriting", ::tapAnswerButtons)
        play(categoryRow("Chukaiwa", "ChukaiwaSeijyo", "menkyokari_kari_2"), "ChukaiwaSeijyo", ::tapAnswerButtons)
    }

    /**
     * A tapped slot gives its character back; a full wrong spelling is not reported but clears the slots, so the
     * question stays open until it is spelled right.
     */
    @Test
    fun slotsGiveBackTheirCharactersAndAWrongSpellingIsCleared() {
        val activity = openQuiz(categoryRow("KanjiYomi", "KanjiYomi", "menkyokari_kari_8"))
        val io = buttons(activity)
        val answer = activity.challenge.currentQuestion.normalizedAnswer
        // With an answer "ABC", spelling "AB" fills two slots; tapping slot 0 gives "A" back,
        // leaving "B", which is substring(1, 2).
        spell(io, answer.take(2))
        (io.outputButtons[0] as View).performClick()
        assertEquals(answer.substring(1, 2), slots(io))
        (io.outputButtons[1] as View).performClick()

        // The reversed answer fills every slot with a wrong spelling; after the idle the slots are
        // empty and no UserChoice has been recorded.
        spell(io, answer.reversed())
        idle(1000)
        assertEquals("", slots(io))
        assertEquals(0, activity.challenge.userChoices.size)
        // Spelling the answer right records exactly one choice, and it is MARU.
        spell(io, answer)
        idle(1000)
        assertEquals(AnswerKind.MARU, activity.challenge.userChoices.single().answerKind)
    }
}
