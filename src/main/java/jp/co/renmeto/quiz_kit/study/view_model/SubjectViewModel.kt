/*
 * Backs a cell for one subject, drawn by the style's drill subject renderer. A tap plays the
 * study-object select sound. When the subject holds exactly one quiz category, it skips the
 * subject screen and opens the drill challenge list for that category. Otherwise it opens the
 * drill subject screen for the whole subject.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.activity.intent.SubjectIntents
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of a subject.
 */
class SubjectViewModel(private val model: Subject, clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    override val studyObject: Subject get() {
        return model
    }

    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        return QuizKit.style.drillSubjectCellViewRenderer()
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())

        // クイズカテゴリが一つの場合はその一覧を開き、そうでなければ科目画面を開く
        if (studyObject.quizCategories.size == 1) {
            // Drill activities are fixed here whatever the app type, unlike QuizCategoryViewModel.
            val intent = Intent(activity, DrillChallengeListActivity::class.java)
            // firstQuizCategory is read only under the size-one check, where exactly one category
            // exists.
            QuizCategoryIntents.putQuizCategory(intent, studyObject.firstQuizCategory)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, DrillStudySubjectActivity::class.java)
            SubjectIntents.putSubject(intent, studyObject)
            activity.startActivity(intent)
        }
    }
}
