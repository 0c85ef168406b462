package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.TestScreens.idle
import jp.co.renmeto.quiz_kit.TestScreens.texts
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import org.robolectric.shadows.ShadowDialog

/** Drives a quiz as a person does: from the category's challenge list, answering ○× questions. */
object QuizDriver {
    private fun instrumentation() = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()

    /** The challenge list of [categoryId], reached from the subject screen. */
    fun challengeList(categoryId: String = "menkyokari_kari_1"): Activity {
        val subject = TestScreens.startApp()
        TestScreens.tapCell(subject) { (it.studyObject as? QuizCategory)?.id == categoryId }
        return TestScreens.open(TestScreens.awaitNextStarted(subject)!!)
    }

    /** Comes back to [activity] when the screen above closes: it pauses and resumes. */
    fun back(activity: Activity) {
        instrumentation().callActivityOnPause(activity)
        instrumentation().callActivityOnResume(activity)
        idle()
    }

    /** Leaves [a] as its up button does: it finishes and pauses. */
    fun leave(a: Activity) {
        a.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home))
        instrumentation().callActivityOnPause(a)
        idle()
    }

    /** Taps the cell matching [match] and opens the challenge it starts. */
    fun start(list: Activity, match: (CellViewModel<*>) -> Boolean): ChallengeActivity {
        TestScreens.tapCell(list, match)
        return (TestScreens.open(TestScreens.awaitNextStarted(list)!!) as ChallengeActivity).also { idle() }
    }

    fun startQuiz(list: Activity, quizId: String) = start(list) { (it.studyObject as? Quiz)?.id == quizId }

    /** Taps ○ or × so that the answer is [right]. */
    fun answer(a: ChallengeActivity, right: Boolean) {
        val maru = right == (a.challenge.currentQuestion.answer == "○")
        a.findViewById<View>(if (maru) R.id.qk_challenge_mc_question_user_input_choice0_button
            else R.id.qk_challenge_mc_question_user_input_choice1_button)!!.performClick()
        idle(100)
    }

    /** Taps the result effect to go on. */
    fun next(a: ChallengeActivity) {
        (a.findViewById<View>(R.id.qk_challenge_question_result_icon)!!.parent as View).performClick()
        idle()
    }

    /** Answers each question right or wrong, as [rights] says, and waits for the result. */
    fun play(a: ChallengeActivity, vararg rights: Boolean) {
        rights.forEach { answer(a, it); next(a) }
        idle(2000)
    }

    fun menuItem(a: Activity, id: Int) = a.findViewById<Toolbar>(R.id.qk_toolbar)!!.menu.findItem(id)

    fun tapMenu(a: Activity, id: Int) {
        a.findViewById<Toolbar>(R.id.qk_toolbar)!!.menu.performIdentifierAction(id, 0)
        idle(100)
    }


    fun dialogTexts(d: Dialog? = ShadowDialog.getLatestDialog()) = texts(d!!.window!!.decorView)

    /** The result icon of each row of the result list. */
    fun resultRows(a: ChallengeActivity) = TestScreens.views(a.rootView).filterIsInstance<AdapterView<*>>().first()
        .let { l -> (0 until l.childCount).map { icon(l.getChildAt(it), R.id.qk_question_cell_result_icon) } }

    @Suppress("UNCHECKED_CAST")
    fun <T> field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

    /** The drawable of the per-question result effect. */
    fun effectIcon(a: Activity) = icon(a.window.decorView, R.id.qk_challenge_question_result_icon)

    private fun icon(v: View, id: Int) = org.robolectric.Shadows.shadowOf(v.findViewById<android.widget.ImageView>(id)!!.drawable).createdFromResId
}
