/*
 * Fallback manager for any type string other than "HTML" or "YouTube". It shows the HTML default
 * cells from HTMLStudyContentManager and does nothing when content is opened.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class NullStudyContentManager private constructor() : StudyContentManager() {

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return HTMLStudyContentManager.DefaultStudyContentCellRederer
    }

    /**
     * The body is empty, so tapping such a cell neither starts an activity nor throws.
     */
    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        /* nop */
    }

    companion object {
        @JvmField
        val I: NullStudyContentManager = NullStudyContentManager()
    }
}
