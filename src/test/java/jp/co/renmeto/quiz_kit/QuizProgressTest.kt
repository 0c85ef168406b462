package jp.co.renmeto.quiz_kit

import android.app.Activity
import jp.co.renmeto.quiz_kit.QuizDriver.play
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizProgressTest {
    private fun status(a: Activity, match: (Any?) -> Boolean): String {
        val list = TestScreens.views(a.window.decorView).filterIsInstance<android.widget.AdapterView<*>>().first()
        val position = (0 until list.adapter.count).first { match((list.adapter.getItem(it) as jp.co.renmeto.quiz_kit.study.view_model.CellViewModel<*>).studyObject) }
        // The cell as the list builds it, even when it is scrolled out of sight (the ad cells and banner take room).
        val cell = list.adapter.getView(position, null, list)
        return cell.findViewById<android.widget.TextView>(R.id.qk_study_object_cell_status)!!.text.toString()
    }

    @Test
    fun aFullMarkQuizIsSavedReadBackAndShownOnTheStudyLists() {
        val subject = TestScreens.startApp()
        val category = QuizKit.model.findQuizCategoryByID("menkyokari_kari_1")!!
        category.challengeTime = 30
        TestScreens.tapCell(subject) { it.studyObject === category }
        val list = TestScreens.open(TestScreens.awaitNextStarted(subject)!!)
        val quiz = category.quizzes.findQuizByID("menkyokari_kari_1_q1")!!
        assertEquals("-- / 3点", status(list) { it === quiz })

        val a = QuizDriver.startQuiz(list, quiz.id)
        play(a, true, true, true)
        val ids = quiz.questions.map { it.id }.toSet()
        val pref = QuizKit.model.pref
        assertEquals(ids, pref.getString(Model.CLEARED_QUESTIONS_IDS, "")!!.split(",").filter { it.isNotEmpty() }.toSet())
        assertEquals(ids, pref.getString(Model.CHALLENGED_QUESTIONS_IDS, "")!!.split(",").filter { it.isNotEmpty() }.toSet())
        assertEquals(1, pref.getInt("MANTEN_QUIZ_ID_${quiz.id}", -1))
        val record = pref.getLong("RECORD_TIME_QUIZ_ID_${quiz.id}", -1)
        assertTrue(record >= 0)

        val again = Model(subject, QuizKit.app, Subject.createSubjects(subject, QuizKit.app.id))
        val readQuiz = again.findQuizCategoryByID(category.id)!!.quizzes.findQuizByID(quiz.id)!!
        assertEquals(1, readQuiz.mantenCount)
        assertEquals(record, readQuiz.recordMillTime)
        assertEquals(3, readQuiz.clearedQuestionsCount)
        assertEquals(3, again.findQuizCategoryByID(category.id)!!.challengedQuestionsCount)

        a.finish()
        QuizDriver.back(list)
        assertEquals("3点 / 3点", status(list) { it === quiz })
        list.finish()
        QuizDriver.back(subject)
        assertEquals("挑戦中 / 6点", status(subject) { (it as? QuizCategory) === category })
    }
}
