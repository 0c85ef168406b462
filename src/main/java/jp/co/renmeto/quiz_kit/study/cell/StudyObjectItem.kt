/*
 * A list item for a study object. A tap plays the select sound and opens the given activity class,
 * passing the object's id under the extra name that the object itself supplies.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class StudyObjectItem<T: StudyObject>(studyObject: T,
                                               cellRenderer: QKViewModelCellRenderer<StudyObject>,
                                               private val studySubjectActivityClass: Class<*>,
                                               clickLocker: ClickLocker) : CellViewModel<StudyObject>(clickLocker, false, 0) {

    /**
     * Narrowed to T so callers keep the concrete subtype while the base class still sees a
     * StudyObject.
     */
    override val studyObject: T = studyObject

    override val renderer: QKViewModelCellRenderer<StudyObject> = cellRenderer

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectStudyObjectResID())
        val intent = Intent(activity, studySubjectActivityClass)
        // The receiving activity must read the id with this same intentSerialIDName key.
        intent.putExtra(studyObject.intentSerialIDName, studyObject.id)
        activity.startActivity(intent)
    }

}
