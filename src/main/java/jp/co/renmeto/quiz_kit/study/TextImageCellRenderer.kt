/*
 * Renders a fixed text-and-image cell. The constructor stores the text, image, background, text
 * color and padding, and createView inflates the text-image layout and applies them. bindCell does
 * nothing, so every cell from one renderer looks the same.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * 一定の文字列と画像をもつViewModelRendereです。
 *
 * 「QKViewModelCellRenderer」を参照してください。
 */
class TextImageCellRenderer<T> : QKViewModelCellRenderer<T> {
    private val text: String?
    private val fallbackTextResId = 0
    private val imageResId: Int
    private val backgroundResId: Int
    private val textColorResId: Int
    private val paddingPx: Int

    @JvmOverloads
    constructor(text: String, imageResId: Int, backgroundResId: Int, textColorResId: Int, paddingPx: Int) {
        this.text = text
        this.imageResId = imageResId
        this.backgroundResId = backgroundResId
        this.textColorResId = textColorResId
        this.paddingPx = paddingPx
    }

    override fun createView(parent: android.view.ViewGroup, inflater: LayoutInflater): android.view.View {
        val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

        // The background goes on the inner qk_study_object_cell view, not on the inflated root.
        view.findViewById<View>(R.id.qk_study_object_cell)!!.setBackgroundResource(backgroundResId)

        val nameTextView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)!!
        // The color is resolved through the parent's context, so it follows that context's theme.
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        if (text != null) {
            nameTextView.text = text
        } else {
            nameTextView.setText(fallbackTextResId)
        }
        nameTextView.setTextColor(textColor)

        val imageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)!!
        imageView.setImageResource(imageResId)
        // Padding is applied only when positive; a value of 8 gives 8 px on all four sides, while
        // 0 or less keeps the layout's own padding.
        if (paddingPx > 0) {
            imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }

        return view
    }

    override fun bindCell(view: android.view.View, viewModel: CellViewModel<T>, position: Int) {
        // 各種定型ViewModelに内容依存しないため処理なし
    }

}
