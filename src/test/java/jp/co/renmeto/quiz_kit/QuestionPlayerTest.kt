package jp.co.renmeto.quiz_kit

import android.speech.tts.TextToSpeech
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.challenge.cell.QuestionPlayerViewModel
import jp.co.renmeto.quiz_kit.study.ClickLocker
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The question player ("聞き流し") is made for question sets with audio and player titles; this app's have neither, so
 * qk_feature_question_player_enabled is off. The test taps the cell the challenge list builds with the flag on.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionPlayerTest {
    @Test
    fun playerCellPlaysEachQuestionThenItsAnswerThroughTheCategory() {
        val category = QuizKit.model.findQuizCategoryByID("menkyokari_kari_3")!!
        val subjects = TestScreens.startApp()
        TestScreens.tapCell(subjects) { it.studyObject === category }
        val list = TestScreens.open(TestScreens.awaitNextStarted(subjects)!!) as FragmentActivity
        assertFalse(TestScreens.cells(list).any { it is QuestionPlayerViewModel })

        QuestionPlayerViewModel(category.quizzes.nullQuiz, category, ClickLocker()).select(list)
        val player = TestScreens.open(shadowOf(list).nextStartedActivity)
        val questions = category.questions.loadedQuestions
        val index = player.findViewById<TextView>(R.id.qk_question_player_index)!!
        assertEquals("1 / ${questions.size}", index.text.toString())

        // Each answer read to its end moves on to the next question, up to the last.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowLooper.idleMainLooper()
        assertEquals(questions.flatMap { listOf(it.normalizedPlayerSubtitle(), it.playerTitle) }, tts.spokenTextList)
        assertEquals("${questions.size} / ${questions.size}", index.text.toString())
        assertEquals(questions.last().answer, player.findViewById<TextView>(R.id.qk_question_player_title)!!.text.toString())
    }
}
