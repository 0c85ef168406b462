/*
 * Shows one subject's quiz categories under an award header. Each category row opens
 * TrialChallengeListActivity, and all rows share a renderer sized by the subject's highest
 * category score.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.study.cell.QuizCategoryCell
import jp.co.renmeto.quiz_kit.study.cell.StudyObjectItem
import jp.co.renmeto.quiz_kit.study.cell.TrialSubjectAwardViewModel
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class TrialStudySubjectActivity : SubjectStudyActivity() {

    /**
     * Assigned in setupContent, so createCategoryViewModel must not run before it.
     */
    private lateinit var cellRenderer: QuizCategoryCell

    override fun setupContent() {
        super.setupContent()
        // Starts from 0 and keeps the larger value: maxScores 80, 100 and 60 give 100. An empty
        // category list gives 0, and negative scores can never push the result below 0.
        cellRenderer = QuizCategoryCell(subject.quizCategories.fold(0) { maxOfScore, category -> maxOf(maxOfScore, category.maxScore) })
    }

    override fun createHeaderViewModel(): CellViewModel<StudyObject> {
        return TrialSubjectAwardViewModel(subject, clickLocker)
    }

    override fun createCategoryViewModel(quizCategory: QuizCategory): CellViewModel<StudyObject> {
        return StudyObjectItem(quizCategory, cellRenderer, TrialChallengeListActivity::class.java, clickLocker)
    }
}
