/*
 * Robolectric test that a quiz played with full marks is saved to the model's preferences, read
 * back by a fresh Model, and shown as status text on the subject and challenge-list cells. status
 * finds a cell by the object the cell shows and reads that cell's status TextView. The row has to
 * be laid out for this, so the first reads scroll to it.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import jp.co.renmeto.quiz_kit.QuizDriver.play
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Subject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizProgressTest {
    /** The status the screen shows on the matching cell; [scroll] brings it into sight first. */
    private fun status(a: Activity, scroll: Boolean = false, match: (Any?) -> Boolean): String {
        val list = TestScreens.views(a.window.decorView).filterIsInstance<android.widget.AdapterView<*>>().first()
        // The position is taken from the adapter, which holds every cell, not only the rows that
        // are laid out.
        val position = (0 until list.adapter.count).first { match((list.adapter.getItem(it) as jp.co.renmeto.quiz_kit.study.view_model.CellViewModel<*>).studyObject) }
        if (scroll) { list.setSelection(position); TestScreens.idle() }
        // Child views exist only for visible rows, so the index is taken relative to the first
        // visible position; scrolling first keeps it in range.
        val cell = list.getChildAt(position - list.firstVisiblePosition)
        return cell.findViewById<android.widget.TextView>(R.id.qk_study_object_cell_status)!!.text.toString()
    }

    @Test
    fun fullMarksSavedReadBackAndListed() {
        val subject = TestScreens.startApp()
        val category = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!
        category.challengeTime = 30
        // Before any play, the category shows -- against its 6 points.
        assertEquals("-- / 6点", status(subject, true) { it === category })
        TestScreens.tapCell(subject) { it.studyObject === category }
        val list = TestScreens.open(TestScreens.awaitNextStarted(subject)!!)
        val quiz = category.quizzes.findQuizByID("menkyokari_kari_1_q1")!!
        assertEquals("-- / 3点", status(list, true) { it === quiz })

        val a = QuizDriver.startQuiz(list, quiz.id)
        play(a, true, true, true)
        val ids = quiz.questions.map { it.id }.toSet()
        val pref = QuizKit.model.pref
        for (key in listOf(Model.CLEARED_QUESTIONS_IDS, Model.CHALLENGED_QUESTIONS_IDS))
            // The stored IDs are comma-separated and end with a comma, so empty pieces are dropped
            // before the comparison.
            assertEquals(ids, pref.getString(key, "")!!.split(",").filter { it.isNotEmpty() }.toSet())
        assertEquals(1, pref.getInt("MANTEN_QUIZ_ID_${quiz.id}", -1))
        val record = pref.getLong("RECORD_TIME_QUIZ_ID_${quiz.id}", -1)
        assertTrue(record >= 0)

        // A new Model built on the same context reads back what the first one saved.
        val again = Model(subject, QuizKit.app, Subject.createSubjects(subject, QuizKit.app.id))
        val readQuiz = again.findQuizCategoryByID(category.id)!!.quizzes.findQuizByID(quiz.id)!!
        assertEquals(1, readQuiz.mantenCount)
        assertEquals(record, readQuiz.recordMillTime)
        assertEquals(3, readQuiz.clearedQuestionsCount)
        assertEquals(3, again.findQuizCategoryByID(category.id)!!.challengedQuestionsCount)

        a.finish()
        QuizDriver.back(list)
        // Back on the list the quiz shows 3 of 3 points; the category, with only this quiz played,
        // shows 挑戦中 against its 6 points.
        assertEquals("3点 / 3点", status(list) { it === quiz })
        list.finish()
        QuizDriver.back(subject)
        assertEquals("挑戦中 / 6点", status(subject) { it === category })
    }
}
