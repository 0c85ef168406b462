/*
 * Makes the list cell that opens a quiz category's study content, handing rendering, the online
 * check and the click to the category's study content manager. At construction the base view model
 * receives the manager's online-check flag and its offline prompt message resource. The renderer
 * is fetched from the manager again on each read.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel

class QuizCategoryContentItem(
    private val quizCategory: QuizCategory,
    clickLocker: ClickLocker
) : StudyObjectViewModel(
    clickLocker,
    quizCategory.studyContentManager.isCheckOnline,
    quizCategory.studyContentManager.offlinePromptMessageResourceID()
) {

    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = quizCategory.studyContentManager.createChallengeListCellRenderer()

    override val studyObject: StudyObject
        get() = quizCategory


    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
        quizCategory.studyContentManager.openStudyContent(
            quizCategory, activity
        )
    }
}
