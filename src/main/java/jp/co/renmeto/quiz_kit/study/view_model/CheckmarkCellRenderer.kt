/*
 * Renders the special study-object cell and, when its layout has no image view, shows the name
 * with a check mark in front.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * チェックマークを持った cell レンダラー
 *
 */
class CheckmarkCellRenderer : StudyObjectCellRenderer(R.layout.qk_study_object_special_cell) {

    /**
     * Runs the base binding first, then reads the StudyObjectCellHolder from the view's tag; the
     * cast throws if the tag holds anything else. Only image-less cells get the name rewritten as
     * U+2714 plus the text-style variation selector U+FE0E and the short name. Cells with an image
     * keep the base text.
     */
    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        super.bindCell(view, viewModel, position)
        val holder = view.tag as StudyObjectCellHolder
        if (holder.imageView == null) {
            val nameView = holder.nameView
            nameView?.apply {
                val name = viewModel.studyObject.shortName
                ScreenHelper.setHtmlOrText(this, "\u2714\uFE0E$name")
            }
        }
    }
}
