/*
 * Checks the hint entry in the challenge toolbar and the hint page it opens. toolbarOfChallenge
 * opens a quiz's challenge and lets 20 × 300 ms = 6 s of looper time pass before it reads the
 * toolbar. shows asserts that exactly one of the hint image and the no-hints view is visible. The
 * first test builds a 37-column question with a hint image in column 31. The second uses a shipped
 * quiz whose question has none.
 */
package jp.co.renmeto.quiz_kit

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.intent.*
import jp.co.renmeto.quiz_kit.challenge.*
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.*
import jp.co.renmeto.quiz_kit.model.question.Question
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The hint page. No shipped question has a hint image (column 31): the first test adds one, as its CSV row would. */
@RunWith(RobolectricTestRunner::class)
class HintTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun toolbarOfChallenge(quiz: Quiz): Pair<ChallengeActivity, Toolbar> {
        val challenge = TestScreens.open(QuizIntents.putQuiz(Intent(context, QuizChallengeActivity::class.java), quiz))
        // Steps of 300 ms let posted delays run in order before the menu is read.
        repeat(20) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) }
        return challenge as ChallengeActivity to challenge.findViewById(R.id.qk_toolbar)!!
    }

    /**
     * When image is true, the image view must be VISIBLE and the no-hints view not, and the
     * reverse when it is false.
     */
    private fun shows(hint: android.app.Activity, image: Boolean) = assertEquals(listOf(image, !image),
        listOf(R.id.qk_challenge_hint_image, R.id.qk_challenge_hint_no_hints).map { hint.findViewById<View>(it)!!.visibility == View.VISIBLE })

    @Test
    fun hintItemOfAQuestionWithAHintImageOpensTheHintPage() {
        val row = Array(37) { "" }
        listOf(0 to "menkyokari_kari_1_hint", 1 to "menkyokari_kari_1_q1", 2 to "この標識のある場所では、一時停止しなければならない。",
            6 to "○", 7 to "○", 8 to "×", 31 to "qk_icon_speaker").forEach { (i, v) -> row[i] = v }
        val question = Question(QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!, row)
        // Registered by id so that the challenge and the hint page, which are given the question
        // through intents, resolve this object.
        QuizKit.model.questionsMap[question.id] = question

        val (challenge, toolbar) = toolbarOfChallenge(SpecifiedQuiz(question))
        // Menu item id 2 is the hint entry, and it is present only because the question has an
        // image.
        assertEquals(context.getString(R.string.qk_hint), toolbar.menu.findItem(2).title.toString())
        toolbar.menu.performIdentifierAction(2, 0)
        val next = shadowOf(challenge).nextStartedActivity
        // The hint page is started as a popup transition, not a full screen.
        assertTrue(ActivityTransitions.isPopup(next))
        shows(TestScreens.open(next) as QuestionHintActivity, image = true)
    }

    @Test
    fun questionsWithoutAHintImageOfferNoHintAndTheirPageSaysSo() {
        val quiz = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!.quizzes.findQuizByID("menkyokari_kari_1_q1")!!
        // Without a hint image, the toolbar has no item 2 at all.
        assertNull(toolbarOfChallenge(quiz).second.menu.findItem(2))
        shows(TestScreens.open(QuestionIntents.putQuestion(Intent(context, QuestionHintActivity::class.java), quiz.questions.first())), image = false)
    }
}
