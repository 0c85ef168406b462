/*
 * Lists the quizzes of a category, showing each one as a RetryQuizAction row that uses the
 * activity's clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.study.cell.QuizCell
import jp.co.renmeto.quiz_kit.study.cell.RetryQuizAction
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ListQuizCategoryActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TrialChallengeListActivity : ListQuizCategoryActivity() {

    /**
     * One renderer per activity, shared by every row that createViewModel builds.
     */
    private val cellRenderer: QKViewModelCellRenderer<Quiz> = QuizCell()

    override fun createViewModel(quiz: Quiz): CellViewModel<Quiz> {
        return RetryQuizAction(quiz, cellRenderer, clickLocker)
    }
}
