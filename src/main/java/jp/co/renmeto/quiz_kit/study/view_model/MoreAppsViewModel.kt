/*
 * Cell that plays the quiz select sound and opens the external collaborator's list of more
 * applications. Its data is the shared VirtualStudyObject instance, and its renderer comes from
 * the app style.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class MoreAppsViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(
    clickLocker, false, R.string.qk_more_apps_cell_text_offline_prompt_message
) {
    override val studyObject: StudyObject = VirtualStudyObject.getInstance()

    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = QuizKit.style.challengeListDeveloperMoreAppsCellRenderer()

    override fun onClick(activity: FragmentActivity) {
        // 選択音を鳴らす
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectQuizResID())
        QuizApplication.getInstance().externalCollaborator.openMoreApplications(activity)
    }
}
