/*
 * Grid screen for a drill quiz category. The parent activity gets one cell view model per quiz
 * through createViewModel.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.challenge.cell.ChallengeGridQuizCellRenderer
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.GridQuizCategoryActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * ドリル用のグリッド表示のAct.
 */
class DrillChallengeGridActivity : GridQuizCategoryActivity() {
    /**
     * 項目のViewModelの提供
     *
     * @param quiz 対応する問題
     * @return クイズ問題に対応する項目のViewModel
     */
    override fun createViewModel(quiz: Quiz): CellViewModel<Quiz> {
        // Passes the shared grid cell renderer instance and the inherited clickLocker, so every
        // cell uses the activity's locker object.
        return QuizViewModel(quiz, ChallengeGridQuizCellRenderer.instance, clickLocker)
    }


}
