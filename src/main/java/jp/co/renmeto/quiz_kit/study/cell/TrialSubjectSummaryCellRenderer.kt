/*
 * Renders a trial subject summary row with the view-holder pattern. createView inflates the
 * layout, applies the app typefaces and stores the views it found in a holder on the view's tag.
 * bindCell reads that holder back and fills in the status, icon, progress and passing mark from
 * the Subject. One shared instance is served by getInstance.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * TrialSubjectSummaryCell のレンダラー
 */
class TrialSubjectSummaryCellRenderer : QKViewModelCellRenderer<StudyObject> {

	/**
	 * Fields stay null until createView fills them, and bindCell writes to them through safe
	 * calls.
	 */
	class TrialSubjectSummaryCellHolder {
		var cellView: View? = null
		var progressView: TextView? = null
		var statusView: TextView? = null
		var imageView: ImageView? = null
		var passingMarkView: TextView? = null
	}

	override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
		val view = inflater.inflate(R.layout.qk_trial_subject_summary_cell, parent, false) as ViewGroup
		val holder = TrialSubjectSummaryCellHolder()

		holder.cellView = view.findViewById(R.id.qk_study_object_cell)

		holder.progressView = (view.findViewById<View>(R.id.qk_study_object_cell_progress) as TextView).also {
			ScreenHelper.applyAppTypefaceStyle(it, Typeface.BOLD)
		}

		holder.statusView = (view.findViewById<View>(R.id.qk_study_object_cell_status) as TextView).also {
			ScreenHelper.applyAppTypefaceStyle(it, Typeface.BOLD)
		}

		holder.imageView = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView

		holder.passingMarkView = (view.findViewById<View>(R.id.qk_study_object_cell_passing_marK_score) as TextView).also {
			ScreenHelper.applyAppTypeface(it)
		}

		// The progress tip view is only styled here and is not kept in the holder, since binding
		// never changes it.
		ScreenHelper.applyAppTypeface(view.findViewById<View>(R.id.qk_study_object_cell_progress_tip) as TextView)

		// bindCell casts this tag back to the holder, so any view passed to it must come from
		// createView.
		view.tag = holder
		return view
	}


	override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
		val holder = view.tag as TrialSubjectSummaryCellHolder
		val subject = viewModel.studyObject as Subject

		val questionsCount = subject.questionsCount
		val challengedCount = subject.challengedQuestionsCount
		val passingMarkScore = subject.passingMarkScore
		val maxScore = subject.maxScore

		// 未挑戦・挑戦中のアイコン
		val imageResId = R.drawable.qk_challenge_list_test_quiz

		// The state is picked by comparing counts. For example, with 10 questions, 0 challenged is
		// not started, 10 is finished, and 4 shows "挑戦中 / 100点" with progress "4問 / 10問" when
		// maxScore is 100.
		if (challengedCount == 0) {
			// 未挑戦
			holder.imageView?.setImageResource(imageResId)
			holder.statusView?.text = String.format(Locale.JAPAN, "-- / %d点", maxScore)
		} else if (challengedCount == questionsCount) {
			// 挑戦終了（全問回答済み）: スコアによって合否判定
			val myScore = subject.score
			// Equal scores pass, e.g. 70 against a passing mark of 70 shows the passed icon.
			val resultImageId = if (myScore >= passingMarkScore) {
				R.drawable.qk_trial_challenge_list_passed
			} else {
				R.drawable.qk_trial_challenge_list_failed
			}
			holder.imageView?.setImageResource(resultImageId)
			holder.statusView?.text = String.format(Locale.JAPAN, "%d点 / %d点", myScore, maxScore)
		} else {
			// 挑戦中
			holder.imageView?.setImageResource(imageResId)
			holder.statusView?.text = String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore)
		}

		// 進捗表示（問題数）
		holder.progressView?.text = String.format(Locale.JAPAN, "%d問 / %d問", challengedCount, questionsCount)

		// 合格基準点の表示
		holder.passingMarkView?.text = String.format(Locale.JAPAN, "  (合格基準点%d点)", passingMarkScore)
	}

	companion object {
		/**
		 * The renderer holds no per-row state, since each row's views live in the holder on its
		 * own view, so one instance can serve every row.
		 */
		private val INSTANCE = TrialSubjectSummaryCellRenderer()

		fun getInstance(): TrialSubjectSummaryCellRenderer {
			return INSTANCE
		}
	}
}
