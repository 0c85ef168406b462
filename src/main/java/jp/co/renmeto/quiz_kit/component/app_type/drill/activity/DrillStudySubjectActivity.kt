/*
 * Subject screen for a drill app. Each quiz category becomes a QuizCategoryViewModel that shares
 * the activity's click locker, and the layout resource comes from the QuizKit style.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel

class DrillStudySubjectActivity : SubjectStudyActivity() {
    override fun createCategoryViewModel(quizCategory: QuizCategory): CellViewModel<StudyObject> {
        return QuizCategoryViewModel(quizCategory, clickLocker)
    }

    /**
     * Read from the style on every access and never cached.
     */
    override val layoutResId: Int get() {
        return QuizKit.style.drillSubjectLayoutResID()
    }
}
