/*
 * A standard challenge-list quiz cell: QuizViewModel behaviour, rendered by the single shared
 * ChallengeQuizCellRenderer instance.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class StandardQuizViewModel(quiz: Quiz, clickLocker: ClickLocker) :
    QuizViewModel(quiz, clickLocker) {
    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return ChallengeQuizCellRenderer.instance
    }
}
