/*
 * Shows a quiz category in the shared study object row, with its base bar sized against the total
 * max score passed to the constructor.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.view.View
import android.widget.TextView

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class QuizCategoryCell(totalMaxScore: Int): StudyObjectCell<QuizCategory>(totalMaxScore), QKViewModelCellRenderer<StudyObject> {

    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        // The cast assumes every view model given to this renderer holds a QuizCategory; any other
        // StudyObject subtype throws ClassCastException.
        bindView(view, viewModel.studyObject as QuizCategory, position)
    }

    override fun bindAllotmentText(view: TextView?, studyObject: QuizCategory) {
        val text = String.format(Locale.JAPAN, "%d点 x %d問", studyObject.questionScore, studyObject.questionsCount)
        view!!.text = text
    }
}
