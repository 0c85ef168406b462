package jp.co.renmeto.quiz_kit

import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.FormatTestSupport.categoryRow
import jp.co.renmeto.quiz_kit.FormatTestSupport.idle
import jp.co.renmeto.quiz_kit.FormatTestSupport.openQuiz
import jp.co.renmeto.quiz_kit.FormatTestSupport.resultShown
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeContentViewHolder
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatJournalEntryTest {
    /**
     * A journal-entry quiz plays to its result through the toolbar's 答え, which passes each question and shows its
     * answer. (A submitted entry can't be graded: the first commit hides the delimiters its answer column is split by.)
     */
    @Test
    fun journalEntryQuizPlaysToItsResultByShowingTheAnswers() {
        val activity = openQuiz(categoryRow("", "ShikakuBokiShiwake", "menkyokari_kari_5"))
        assertTrue(activity.questionContentViewHolder is ShikakuBokiShiwakeContentViewHolder)
        idle()
        repeat(3) {
            TestScreens.views(activity.window.decorView).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(1, 0)
            idle()
            TestScreens.views(activity.questionResultViewHolder!!.container!!).first { it.isShown && it.hasOnClickListeners() }.performClick()
            idle()
        }
        assertTrue(resultShown(activity))
        assertEquals(List(3) { AnswerKind.TIMEOVER }, activity.challenge.userChoices.map { it.answerKind })
    }
}
