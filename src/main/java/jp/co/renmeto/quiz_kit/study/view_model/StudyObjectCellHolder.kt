/*
 * Caches the views found when a cell is created, so binding can reach them through the view's tag
 * without looking them up again. Any field stays null when the layout lacks that view.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * ViewHolder of a study object cell.
 *
 */
open class StudyObjectCellHolder {
    var leftView: View? = null
    var rightView: View? = null
    var cellView: View? = null

    var imageView: ImageView? = null
    var nameView: TextView? = null
    var detailView: TextView? = null
}
