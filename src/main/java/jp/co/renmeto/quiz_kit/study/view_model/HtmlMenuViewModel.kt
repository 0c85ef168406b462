/*
 * Cell model for an HTML menu entry. Rendering comes from the app style for that menu item, and a
 * click plays the select sound and then starts the item's HTML activity. Besides the click locker,
 * it passes explicit false and 0 to StudyObjectViewModel.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.feature.HtmlMenuItem
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class HtmlMenuViewModel(
    private val htmlMenuContent: HtmlMenuItem,
    studyObject: StudyObject,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker, false, 0) {

    override val studyObject: StudyObject = studyObject

    /**
     * Each read asks the style for a renderer again; nothing is cached here.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() {
            return QuizKit.style.htmlMenuContentCellRenderer(htmlMenuContent)
        }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectStudyObjectResID())

        htmlMenuContent.startHtmlActivity(activity)
    }
}
