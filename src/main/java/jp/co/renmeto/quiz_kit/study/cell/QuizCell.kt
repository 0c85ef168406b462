/*
 * Shows a single quiz in the shared study object row. No total max score is passed, so bindView
 * skips sizing the base bar.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.view.View
import android.widget.TextView

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class QuizCell() : StudyObjectCell<Quiz>(), QKViewModelCellRenderer<Quiz> {

    override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        bindView(view, viewModel.studyObject, position)
    }

    override fun bindAllotmentText(view: TextView?, studyObject: Quiz) {
        view?.let {
            // The per-question score comes from the quiz's category. For example, 5 points and 10
            // questions give "5点 x 10問".
            val text = String.format(
                Locale.JAPAN, "%d点 x %d問", studyObject.quizCategory.questionScore, studyObject.questionsCount
            )
            it.text = text
        }
    }
}
