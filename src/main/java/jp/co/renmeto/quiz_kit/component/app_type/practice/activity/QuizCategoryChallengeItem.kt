/*
 * Makes a list cell that opens a quiz category's challenge list. The cell draws with the text cell
 * layout. When clicked, it plays the selection sound, puts the category into an intent for
 * PracticeChallengeListActivity and starts that activity, whose setupContent reads the category
 * back.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel

/**
 * カテゴリーを開くアイテム
 */
class QuizCategoryChallengeItem(
    private val quizCategory: QuizCategory,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    /**
     * A new renderer is built on each read, since this getter has no backing field.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell)

    override val studyObject: StudyObject
        get() = quizCategory


    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
        val intent = QuizCategoryIntents.putQuizCategory(
            Intent(
                activity,
                PracticeChallengeListActivity::class.java
            ), quizCategory
        )
        activity.startActivity(intent)
    }
}
