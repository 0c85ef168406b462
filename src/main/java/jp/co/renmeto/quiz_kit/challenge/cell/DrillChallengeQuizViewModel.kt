/*
 * Backs a drill cell whose rendering and opening are both delegated to the category's
 * studyContentManager. The same manager supplies the online-check flag and offline message passed
 * to the base class.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppProvider
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class DrillChallengeQuizViewModel(private val model: Quiz, clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker,
    model.quizCategory.studyContentManager.isCheckOnline,
    model.quizCategory.studyContentManager.offlinePromptMessageResourceID()) {
    /**
     * A new renderer is requested from the manager on each read.
     */
    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return studyObject.quizCategory.studyContentManager.createDrillChallengeListCellRenderer()
    }

    override val studyObject: Quiz
        get() = model

    /**
     * Plays the selection sound, then hands the category and activity to the manager to open its
     * content.
     */
    override fun onClick(activity: FragmentActivity) {
        val gr = GR.i()
        gr.oggSoundPlayer.play(AppProvider.soundResources().selectStudyObjectResID())
        studyObject.quizCategory.studyContentManager.openStudyContent(studyObject.quizCategory, activity)
    }
}
