/*
 * List screen for a drill quiz category, which gives the parent list activity one cell view model
 * per quiz.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ListQuizCategoryActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * ドリル用のリスト表示のAct.
 */
class DrillChallengeListActivity : ListQuizCategoryActivity() {
    /**
     * 項目のViewModelの提供
     *
     * @param quiz 問題
     * @return クイズ問題に対応する項目のViewModel
     */
    override fun createViewModel(quiz: Quiz): CellViewModel<Quiz> {
        // Unlike the grid screen, no cell renderer is passed here, only the quiz and the inherited
        // click locker.
        return QuizViewModel(quiz, clickLocker)
    }
}
