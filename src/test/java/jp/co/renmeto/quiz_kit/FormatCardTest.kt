/*
 * Plays three card-format builders to their results, answering each card with the choice1 button.
 * It also checks that tapping the choice0 button on a card records BATSU.
 */
package jp.co.renmeto.quiz_kit

import android.view.View
import jp.co.renmeto.quiz_kit.FormatButtonSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatButtonSupport.openQuiz
import jp.co.renmeto.quiz_kit.FormatButtonSupport.play
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatCardTest {
    /**
     * The choice1 button is the answer playToResult needs, since it checks that every recorded
     * answer is MARU.
     */
    private fun knewIt(activity: ChallengeActivity) {
        activity.findViewById<View>(R.id.qk_challenge_mc_question_user_input_choice1_button)!!.performClick()
    }

    @Test
    fun cardQuizzesPlayToTheirResults() {
        play(categoryRow("", "CardDrill", "menkyokari_kari_7"), "CardDrill", ::knewIt)
        play(categoryRow("", "HTMLCardDrill", "menkyokari_kari_9"), "HTMLCardDrill", ::knewIt)
        play(categoryRow("", "EikaiwaTeiban", "menkyokari_kari_8"), "EikaiwaTeiban", ::knewIt)
    }

    /** The card's × button records the card as not known. */
    @Test
    fun forgottenCardIsMarkedWrong() {
        val activity = openQuiz(categoryRow("", "CardDrill", "menkyokari_kari_7"))
        // The choice is recorded by the tap itself, with no idle in between, and single() checks
        // it is the only one.
        activity.findViewById<View>(R.id.qk_challenge_mc_question_user_input_choice0_button)!!.performClick()
        assertEquals(AnswerKind.BATSU, activity.challenge.userChoices.single().answerKind)
    }
}
