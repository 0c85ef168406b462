/*
 * Renders a cell with fixed text and image taken from resource IDs. createView inflates the layout
 * passed to the base StudyObjectCellRenderer, applies the app typeface, and sets the label and
 * image. Unlike LabeledCellRenderer, it stores no holder in the view's tag and its bindCell does
 * nothing. The view therefore never changes after creation.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 文字と画像からなる cell レンダラー
 *
 */
class TextImageCellRenderer(layoutResID: Int, private val textResID: Int, private val imageResID: Int) : StudyObjectCellRenderer(layoutResID), QKViewModelCellRenderer<StudyObject> {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        // 設定に合わせたレイアウトをつくる
        val view = inflater.inflate(layoutResId, parent, false) as ViewGroup

        // テキストをセットする
        view.findViewById<TextView>(R.id.qk_study_object_cell_name)?.apply {
            ScreenHelper.applyAppTypeface(this)
            // Text and typeface are applied only when the layout has the name view; otherwise
            // textResID is ignored.
            setText(textResID)
        }

        // 画像をセットする
        view.findViewById<ImageView>(R.id.qk_study_object_cell_image)?.apply {
            setImageResource(imageResID)
        }

        return view
    }

    /**
     * This empty override replaces the base binding entirely, so no study-object name or style is
     * ever applied to these cells.
     */
    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
    }
}
