package jp.co.renmeto.quiz_kit

import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Plays quizzes of the character-button, shuriken, manual-reading and card formats from the start screen. */
object FormatButtonSupport {
    /** A category row with question class [questionClass] and builder [builder] over [baseId], its questions in order. */
    fun categoryRow(questionClass: String, builder: String, baseId: String): QuizCategory =
        FormatTestSupport.categoryRow(questionClass, builder, baseId, ordered = true)

    /** Starts the app, taps [category] on the subject screen, then its first quiz: the challenge screen, ready. */
    fun openQuiz(category: QuizCategory): ChallengeActivity = FormatTestSupport.openFromStart(category.id).also { idle() }

    /** Lets [ms] of looper time pass. */
    fun idle(ms: Long = 3000) {
        repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    fun shownViews(activity: ChallengeActivity): List<View> =
        TestScreens.views(activity.window.decorView).filter { it.isShown }

    /**
     * Answers each question with [answer] (tapping on where the answer waits for a tap) until the result screen
     * shows, checks that every answer was recorded right, then taps the result's top button back to the study screen.
     */
    fun playToResult(activity: ChallengeActivity, answer: (ChallengeActivity) -> Unit) {
        var answered = 0
        while (resultActions(activity) == null) {
            if (answered == 20) fail("no result screen after $answered answers")
            answer(activity)
            answered++
            idle()
            activity.questionResultViewHolder?.container?.takeIf { it.isShown }?.let { c ->
                TestScreens.views(c).firstOrNull { it.isShown && it.hasOnClickListeners() }?.performClick()
                idle()
            }
        }
        assertEquals(List(answered) { AnswerKind.MARU }, activity.challenge.userChoices.map { it.answerKind })
        resultActions(activity)!!.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(QuizKit.app.appType.studyActivityClass().name,
            shadowOf(activity).nextStartedActivity!!.component!!.className)
    }

    /** The result screen's action bar (top, retry, next), once it shows. */
    fun resultActions(activity: ChallengeActivity): ViewGroup? =
        shownViews(activity).firstOrNull { it.javaClass.simpleName == "ResultActionBar" } as ViewGroup?

    /** The shown input view of the character-button formats. */
    fun buttons(activity: ChallengeActivity): AbstractButtonUserIOView =
        shownViews(activity).filterIsInstance<AbstractButtonUserIOView>().single()

    /** Taps, in order, free input buttons whose titles spell [text]. */
    fun spell(io: AbstractButtonUserIOView, text: String) {
        var rest = text
        while (rest.isNotEmpty()) {
            val button = io.inputButtons
                .first { it.outputButton == null && it.buttonTitle.isNotEmpty() && rest.startsWith(it.buttonTitle) }
            (button as View).performClick()
            rest = rest.removePrefix(button.buttonTitle)
        }
    }

    /** Spells the current question's answer with the input buttons. */
    fun tapAnswerButtons(activity: ChallengeActivity) =
        spell(buttons(activity), activity.challenge.currentQuestion.normalizedAnswer)

    /** The text the filled answer slots show, in order. */
    fun slots(io: AbstractButtonUserIOView): String = io.outputButtons.mapNotNull { it.inputButton?.buttonTitle }.joinToString("")

    /** Plays a quiz of [category] from the start screen, checking that it runs with [builderClass]'s builder. */
    fun play(category: QuizCategory, builderClass: String, answer: (ChallengeActivity) -> Unit) {
        val activity = openQuiz(category)
        assertEquals(builderClass + "QuestionChallengeActivityBuilder", activity.builder.javaClass.simpleName)
        playToResult(activity, answer)
    }
}
