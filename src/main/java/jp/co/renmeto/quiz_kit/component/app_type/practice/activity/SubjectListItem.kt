/*
 * Makes a list cell for one subject on the root screen. Clicking it plays the selection sound,
 * stores the subject in an intent for PracticeStudySubjectActivity and starts that activity, whose
 * setupContent reads the subject back. Rendering uses the text cell layout, and a new renderer is
 * built on every read of the getter.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.SubjectIntents
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel

/**
 * 科目を開くアイテム
 */
class SubjectListItem(private val subject: Subject, clickLocker: ClickLocker) :
    StudyObjectViewModel(clickLocker) {
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell)

    override val studyObject: StudyObject
        get() = subject


    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
        val intent =
            SubjectIntents.putSubject(
                Intent(activity, PracticeStudySubjectActivity::class.java),
                subject
            )
        // PracticeStudySubjectActivity reads its subject from this intent in setupContent, so
        // starting it without the extra would leave the subject unset.
        activity.startActivity(intent)
    }
}
