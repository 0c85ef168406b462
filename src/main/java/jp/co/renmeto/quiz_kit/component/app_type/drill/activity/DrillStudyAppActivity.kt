/*
 * Top drill study screen. The parent activity takes its item class,
 * DrillStudySubjectGroupActivity, and its cell renderer, the style's drill subject renderer, from
 * these overrides.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.AppStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * アプリ -> 科目群のActivity
 */
class DrillStudyAppActivity : AppStudyActivity() {
    override val itemClass: Class<*> get() {
        return DrillStudySubjectGroupActivity::class.java
    }

    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> {
        return QuizKit.style.drillSubjectCellViewRenderer()
    }

}
