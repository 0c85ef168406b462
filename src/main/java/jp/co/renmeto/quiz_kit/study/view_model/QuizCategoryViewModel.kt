/*
 * Backs a list cell for one quiz category. Its look comes from the app style's drill category
 * renderer. A tap plays the study-object select sound and opens the challenge list activity chosen
 * by the app type, with the category put into the intent.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of a quiz category.
 */
class QuizCategoryViewModel(private val model: QuizCategory, clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    override val studyObject: QuizCategory get() {
        return model
    }

    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        // The renderer is fetched from QuizKit.style on every read rather than stored in the view
        // model.
        return QuizKit.style.drillQuizCategoryCellViewRenderer()
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())

        val quizKit = QuizKit
        // The target activity class comes from the configured app type, unlike SubjectViewModel,
        // which names drill activities directly.
        val intent = Intent(activity, quizKit.app.appType.challengeListActivityClass())
        QuizCategoryIntents.putQuizCategory(intent, studyObject)
        activity.startActivity(intent)
    }
}
