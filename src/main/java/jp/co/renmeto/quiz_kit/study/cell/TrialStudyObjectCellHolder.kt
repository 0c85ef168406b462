/*
 * Adds the trial row's extra views to the base holder: the two width bars and the allotment text.
 */
package jp.co.renmeto.quiz_kit.study.cell

import android.view.View
import android.widget.TextView

import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellHolder

internal class TrialStudyObjectCellHolder: StudyObjectCellHolder(){
    var barBase: View? = null
    var barSpace : View? = null
    var allotmentView: TextView? = null
}
