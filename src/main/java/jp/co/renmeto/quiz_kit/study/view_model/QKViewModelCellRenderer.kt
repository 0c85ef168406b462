/*
 * Two-step cell contract: createView inflates a cell for a parent, and bindCell later fills such a
 * view from a view model at a list position.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface QKViewModelCellRenderer<T> {
    fun bindCell(view: View, viewModel: CellViewModel<T>, position: Int)
    fun createView(parent: ViewGroup, inflater: LayoutInflater): View
}
