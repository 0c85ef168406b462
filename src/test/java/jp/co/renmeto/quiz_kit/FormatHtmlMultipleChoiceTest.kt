package jp.co.renmeto.quiz_kit

import android.view.View
import jp.co.renmeto.quiz_kit.FormatTestSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatTestSupport.idle
import jp.co.renmeto.quiz_kit.FormatTestSupport.openQuiz
import jp.co.renmeto.quiz_kit.FormatTestSupport.play
import jp.co.renmeto.quiz_kit.FormatTestSupport.resultShown
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionWebView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FormatHtmlMultipleChoiceTest {
    /** Each HTML multiple-choice builder plays a quiz to its result; the daimon ones answer all questions at once. */
    @Test
    fun htmlMultipleChoiceQuizzesPlayToTheirResults() {
        for (builder in listOf("HTMLMC", "Shikaku", "ShikakuBokiBalanceSheet")) {
            play("MC", builder, "menkyokari_kari_6")
        }
        play("MCO", "DaimonHTMLMC", "menkyokari_kari_10", ordered = true)
        play("MCO", "DaimonHTMLMCSplit", "menkyokari_kari_10", ordered = true)
    }

    /**
     * A daimon page that can't report its inputs shows the error and keeps the questions open; once it reports, a
     * question left unchecked scores as time over and the others by the checked choice.
     */
    @Test
    fun daimonPageErrorThenAnUncheckedQuestion() {
        val activity = openQuiz(categoryRow("MCO", "DaimonHTMLMC", "menkyokari_kari_10", ordered = true))
        idle()
        val done = activity.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_done)!!
        val page = TestScreens.views(activity.window.decorView).filterIsInstance<DaimonHTMLMCQuestionWebView>().single()
        done.performClick()
        idle(100)
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        idle()
        assertEquals(activity.getString(R.string.qk_challenge_daimon_html_mc_html_error), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.challenge.userChoices.isEmpty())

        val (q1, q2, q3) = activity.challenge.collectAllQuestions()
        done.performClick()
        idle(100)
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("{\"${q1.id}\":\"0\",\"${q2.id}\":\"\",\"${q3.id}\":\"1\"}")
        idle()
        assertTrue(resultShown(activity))
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.TIMEOVER, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
    }
}
