/*
 * Backs a cell for a subject group. The caller supplies both the renderer and the activity to
 * open, so one view model serves several screens. A tap plays the study-object select sound and
 * opens that activity with the group put into the intent.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.SubjectGroupIntents
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of a subject group.
 */
class SubjectGroupViewModel(private val model: SubjectGroup,
                            private val cellRenderer: QKViewModelCellRenderer<StudyObject>,
                            private val studySubjectActivityClass: Class<*>,
                            clickLocker: ClickLocker)
    : StudyObjectViewModel(clickLocker) {

    override val studyObject: SubjectGroup get() {
        return model
    }

    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        // Returns the same injected instance on every read, unlike the view models that build a
        // renderer per read.
        return cellRenderer
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())

        // Subject を表示するアクティビティを開く
        val intent = Intent(activity, studySubjectActivityClass)
        // The group goes into the intent before startActivity, so the opened screen can read it
        // back through SubjectGroupIntents.
        SubjectGroupIntents.putSubjectGroup(intent, studyObject)
        activity.startActivity(intent)
    }
}
