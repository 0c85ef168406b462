package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.TestScreens.idle
import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.QuizCategoryChallengeItem
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/** Test helpers for the practice app type: its challenge list and its ○× challenges. */
object PracticeScreens {
    fun category(id: String): QuizCategory = QuizKit.model.findQuizCategoryByID(id)!!

    /** Starts the app as a practice app and taps [categoryId] on its start screen: the category's challenge list. */
    fun list(categoryId: String): Activity {
        val top = TestScreens.startAppAs(PracticeAppType())
        TestScreens.tapCell(top) { it is QuizCategoryChallengeItem && it.studyObject.id == categoryId }
        return TestScreens.open(TestScreens.awaitNextStarted(top)!!)
    }

    /** Taps the cell of [list] that [match] picks and opens the screen it starts. */
    fun open(list: Activity, match: (CellViewModel<*>) -> Boolean): Activity {
        TestScreens.tapCell(list, match)
        return TestScreens.open(TestScreens.awaitNextStarted(list)!!)
    }

    /** Comes back to [activity], as when the screen above it closes: it pauses and resumes. */
    fun back(activity: Activity) {
        val i = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        i.callActivityOnPause(activity)
        i.callActivityOnResume(activity)
        idle(100)
    }

    /** Taps ○ or × so that the answer to the current question is [right]. */
    fun answer(a: ChallengeActivity, right: Boolean) {
        val maru = right == (a.challenge.currentQuestion.answer == "○")
        a.findViewById<View>(if (maru) R.id.qk_challenge_mc_question_user_input_choice0_button
            else R.id.qk_challenge_mc_question_user_input_choice1_button)!!.performClick()
        idle(100)
    }

}
