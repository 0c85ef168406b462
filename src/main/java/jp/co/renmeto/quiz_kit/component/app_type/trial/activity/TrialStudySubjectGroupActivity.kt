/*
 * Lists the subjects of a subject group in trial mode, with one shared renderer, and opens
 * TrialStudySubjectActivity for the subject that is tapped.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.study.cell.StudyObjectItem
import jp.co.renmeto.quiz_kit.study.cell.TrialChallengeSubjectCellRenderer
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class TrialStudySubjectGroupActivity : SubjectGroupStudyActivity() {

    private val cellRenderer = TrialChallengeSubjectCellRenderer()

    /**
     * Each row carries its own subject, so the subject activity it opens is for that subject.
     */
    override fun createSubjectViewModel(subject: Subject): CellViewModel<StudyObject> {
        return StudyObjectItem(subject, cellRenderer, TrialStudySubjectActivity::class.java, clickLocker)
    }
}
