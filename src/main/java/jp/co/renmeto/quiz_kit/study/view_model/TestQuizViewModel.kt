/*
 * Backs a cell for a test quiz. It draws with the plain special-cell renderer, and a tap plays the
 * quiz-select sound and starts the challenge after a delay.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of a test quiz.
 */
class TestQuizViewModel(private val model: TestQuiz, clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    override val studyObject: TestQuiz get() {
        return model
    }

    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        // Uses the same layout as CheckmarkCellRenderer but without the check-mark prefix, and a
        // new renderer is built on each read.
        return StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())

        // The test quiz itself is passed as the challenge, whereas BookmarksViewModel builds one
        // with createQuiz. No empty check is made here.
        ChallengeLauncher.startChallengeAfterDelay(activity, studyObject)
    }
}
