/*
 * Checks under Robolectric that, after a question is answered by timeout, tapping the visible
 * microphone icon on the challenge screen opens a popup screen that reads the question's
 * description and then its answer aloud, and reads the same text again when that screen's play
 * button is tapped. The test marks the device as having a microphone, looks up a fixed quiz by its
 * category and question IDs, opens the challenge through TestScreens.open, and advances the main
 * looper by hand between steps. The popup's TextToSpeech is Robolectric's shadow, so the test
 * itself reports the engine ready before checking what was spoken.
 */
package jp.co.renmeto.quiz_kit

import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.view.View
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.view.MicrophoneIconView
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.concurrent.TimeUnit

/** The speech button of a question's result: shipped on, for devices with a microphone. */
@RunWith(RobolectricTestRunner::class)
class TextSpeechTest {
    @Test
    fun speechButtonReadsTheQuestionAndItsAnswerAloud() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        val quiz = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!.quizzes.findQuizByID("menkyokari_kari_1_q1")!!
        val challenge = TestScreens.open(QuizIntents.putQuiz(Intent(context, QuizChallengeActivity::class.java), quiz)) as ChallengeActivity
        // Ten steps of 300 ms move the looper clock 3 seconds in all, so delayed posts, such as
        // the result appearing, run before the next step.
        fun idle() = repeat(10) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) }
        idle()
        val question = challenge.challenge.currentQuestion
        // A timeout choice answers without picking an option, which brings up the result where the
        // icon is looked for.
        challenge.answer(UserChoice.createTimeoverChoice(question))
        idle()
        // Single fails the test if no visible icon, or more than one, is found.
        TestScreens.views(challenge.window.decorView).filterIsInstance<MicrophoneIconView>().single { it.isShown }.performClick()

        val next = shadowOf(challenge).nextStartedActivity
        assertTrue(ActivityTransitions.isPopup(next))
        val speech = TestScreens.open(next)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine never initializes by itself, so the popup speaks only once the test
        // reports SUCCESS here.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        val expected = question.description + "\n答えは " + question.answer
        assertEquals(expected, tts.lastSpokenText)
        // Cleared so the next assertion proves that the play button spoke again, not the text left
        // over from the first reading.
        tts.clearLastSpokenText()
        speech.findViewById<View>(R.id.qk_question_text_speech_play)!!.performClick()
        assertEquals(expected, tts.lastSpokenText)
    }
}
