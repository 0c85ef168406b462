/*
 * View model for a subject's pass/fail result row. It exposes the subject as its study object and
 * draws through the shared TrialSubjectSummaryCellRenderer instance. On click it plays a sound and
 * opens the award certificate screen.
 */
package jp.co.renmeto.quiz_kit.study.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.AwardCertificateNavigator
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectAwardCertificate
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * 合格判定結果を表示するためのセルのViewModel
 */
class TrialSubjectAwardViewModel(private val subject: Subject, clickLocker: ClickLocker) : CellViewModel<StudyObject>(clickLocker, false, 0) {
	/**
	 * Built once from the subject at construction and reused on every click.
	 */
	private val awardCertificate: AwardCertificate = TrialSubjectAwardCertificate(subject)

	override val renderer: QKViewModelCellRenderer<StudyObject>
		get() = TrialSubjectSummaryCellRenderer.getInstance()

	override val studyObject: StudyObject
		get() = subject

	/**
	 * The sound is started before navigation. The inherited clickLocker is passed along to the
	 * navigator together with three flags.
	 */
	override fun onClick(activity: FragmentActivity) {
		// セットされたoggを再生する.
		GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
		// 賞状画面に遷移
		AwardCertificateNavigator.showAwardCertificate(activity, awardCertificate, false, true, false, super.clickLocker)
	}
}
