/*
 * Draws a trial-challenge subject row by casting the cell's study object to Subject and reusing
 * StudyObjectCell's bindView. It supplies its own icons: pass or fail once finished, by comparing
 * score with passingMarkScore, and the test-quiz icon for playing.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * TrialChallengeSubjectCell のレンダラー
 */
internal class TrialChallengeSubjectCellRenderer : StudyObjectCell<Subject>(), QKViewModelCellRenderer<StudyObject> {

	override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
		bindView(view, viewModel.studyObject as Subject, position)
	}

	override fun getFinishedIconResId(studyObject: Subject): Int {
		// A score equal to the passing mark counts as passed, e.g. 60 against a mark of 60.
		return if (studyObject.score >= studyObject.passingMarkScore) {
			R.drawable.qk_trial_challenge_list_passed
		} else {
			R.drawable.qk_trial_challenge_list_failed
		}
	}

	override fun getPlayIconResId(studyObject: Subject): Int {
		return R.drawable.qk_challenge_list_test_quiz
	}

	override fun bindAllotmentText(view: TextView?, subject: Subject) {
		// INVISIBLE hides the allotment text but keeps its layout space.
		view?.visibility = View.INVISIBLE
	}
}
