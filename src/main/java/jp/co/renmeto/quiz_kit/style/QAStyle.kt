/*
 * Minimal style with no quiz images and one renderer for both drill cell types; the renderer
 * creates a blank View and binds nothing, and every other resource comes from DefaultStyle.
 */
package jp.co.renmeto.quiz_kit.style

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

// Simplest style
class QAStyle : DefaultStyle(IntArray(0), EmptyCellRenderer, EmptyCellRenderer) {
    /**
     * A single shared instance; its views carry no content, so bindCell has nothing to fill.
     */
    object EmptyCellRenderer : QKViewModelCellRenderer<StudyObject> {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            return View(parent.context)
        }

        override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {}
    }

}
