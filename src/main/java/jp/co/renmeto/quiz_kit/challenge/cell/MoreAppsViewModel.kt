package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * Cell that opens the list of more apps. The true flag is paired with this cell's offline prompt
 * message.
 */
class MoreAppsViewModel(model: Quiz, clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker,
    true, R.string.qk_more_apps_cell_text_offline_prompt_message
) {
    private val quiz: Quiz

    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        // The renderer comes from the app style, so each app decides how this cell looks.
        return QuizKit.style.drillChallengeListDeveloperMoreAppsCellRenderer()
    }

    /**
     * Plays the select sound before handing off to the external collaborator.
     */
    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())
        QuizApplication.getInstance().externalCollaborator.openMoreApplications(activity)
    }

    override val studyObject: Quiz get() {
        return quiz
    }

    init {
        this.quiz = model
    }
}
