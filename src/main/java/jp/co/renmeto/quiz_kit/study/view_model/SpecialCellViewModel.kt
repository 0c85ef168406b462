/*
 * Quick-start cell. It displays a QuickStartQuiz in the special-cell layout. A click plays the
 * quiz select sound and starts a fresh QuickStartQuiz challenge after a delay.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class SpecialCellViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {
    override val studyObject: StudyObject = QuickStartQuiz()

    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)

    override fun onClick(activity: FragmentActivity) {
        // 選択音を鳴らす
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectQuizResID())
        // A new QuickStartQuiz is passed here, not the instance held in studyObject.
        ChallengeLauncher.startChallengeAfterDelay(activity, QuickStartQuiz())
    }
}
