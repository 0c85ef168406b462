/*
 * Base type for study-content strategies. Each subclass supplies the cell renderers for the
 * challenge and drill lists and opens content for a category. A subclass may also ask for an
 * online check and give its own offline message. Instances come only from the factory in the
 * companion.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

abstract class StudyContentManager {
    /**
     * Defaults to false. A subclass that needs the network overrides this together with
     * offlinePromptMessageResourceID.
     */
    open val isCheckOnline: Boolean
        get() {
            return false
        }

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject>
    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz>
    abstract fun openStudyContent(
        quizCategory: QuizCategory,
        activity: Activity
    )

    open fun offlinePromptMessageResourceID(): Int {
        return R.string.qk_empty
    }

    companion object {

        /**
         * The comparison is exact and case-sensitive, so "html", an empty string or any other
         * value falls through to NullStudyContentManager.I. Every call returns a shared instance,
         * not a new one.
         */
        fun createStudyContentManager(type: String): StudyContentManager {
            if (type == "HTML") {
                return HTMLStudyContentManager.I
            } else if (type == "YouTube") {
                return YouTubeStudyContentManager.I
            }

            return NullStudyContentManager.I
        }
    }
}
