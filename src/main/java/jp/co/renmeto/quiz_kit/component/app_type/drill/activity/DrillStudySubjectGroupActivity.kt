/*
 * Subject-group screen for a drill app, which gives the parent activity one cell view model per
 * subject.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel

/**
 * 科目群->科目のActivity
 */
class DrillStudySubjectGroupActivity : SubjectGroupStudyActivity() {

    /**
     * 選択された項目(サブジェクト)のViewModelを提供
     *
     * @param subject 選択された科目
     * @return 科目対応のViewModel
     */
    override fun createSubjectViewModel(subject: Subject): CellViewModel<StudyObject> {
        // Passes the inherited click locker, as the other drill screens do, so all subject cells
        // use the same locker object.
        return SubjectViewModel(subject, clickLocker)
    }
}
