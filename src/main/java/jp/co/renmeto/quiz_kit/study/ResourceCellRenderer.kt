/*
 * Renders a fixed cell from resources. createView inflates the text cell layout and sets the text,
 * background and text color from the resource IDs given to the constructor. bindCell does nothing,
 * so every cell it produces looks the same whatever the view model or position.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * StringResourceとDrawableResourceを元に描画処理をするViewModelRendereです。
 *
 * 「QKViewModelCellRenderer」を参照してください。
 */
class ResourceCellRenderer<T>(private val textResId: Int, private val backgroundResId: Int,
                              private val textColorResId: Int = R.color.qk_challenge_list_special_cell_text_color)
    : QKViewModelCellRenderer<T> {

    override fun createView(parent: android.view.ViewGroup, inflater: LayoutInflater): android.view.View {
        val view = inflater.inflate(R.layout.qk_challenge_list_text_cell, parent, false)

        val nameTextView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)!!
        // The color is resolved through the parent's context, so it follows that context's theme;
        // by default it is the special-cell text color.
        val textColor = ContextCompat.getColor(parent.context, textColorResId)

        nameTextView.setBackgroundResource(backgroundResId)
        nameTextView.setText(textResId)
        nameTextView.setTextColor(textColor)

        return view
    }

    override fun bindCell(view: android.view.View, viewModel: CellViewModel<T>, position: Int) {
        // 各種定型ViewModelに内容依存しないため処理なし
    }
}
