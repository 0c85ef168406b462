/*
 * bindCell is overridden without calling super. Only the style's cell background, when a style
 * exists, and white name text are applied here.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.graphics.Color
import android.view.View
import jp.co.renmeto.quiz_kit.model.StudyObject

class HighlightCellRenderer(layoutResId: Int, text: String, imageResId: Int) :
    LabeledCellRenderer(layoutResId, text, imageResId) {
    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        val holder = view.tag as StudyObjectCellHolder
        val qkStyle = viewModel.studyObject.qkStyle
        if (qkStyle != null) {
            holder.cellView?.setBackgroundResource(qkStyle.cellBackgroundResID)
        }
        holder.nameView?.setTextColor(Color.WHITE)
    }
}
