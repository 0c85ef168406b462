/*
 * Acts as the top study screen in trial mode. Its items open TrialStudySubjectGroupActivity and
 * are drawn as full-width button cells.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.cell.ButtonCellRenderer
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.AppStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TrialStudyAppActivity : AppStudyActivity() {
    override val itemClass: Class<*> get() = TrialStudySubjectGroupActivity::class.java

    /**
     * The height is turned into pixels here with getDimensionPixelSize, while the text size is
     * passed as a raw dimen resource ID, so the two arguments use different units.
     */
    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> {
        return ButtonCellRenderer(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height),
            R.drawable.qk_study_subject_cell_background,
            R.dimen.qk_normal_textSize,
            R.color.qk_theme_description_text
        )
    }
}
