/*
 * Renders a cell with a fixed label and image. createView inflates the layout and sets the label
 * from either a string or a resource ID, sets the image, and stores a StudyObjectCellHolder in the
 * view's tag. bindCell later reads that holder back and applies only the study object's text color
 * and cell background. Because label and image are set once at creation, every cell made by one
 * instance shows the same text and image.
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
 * テキストと画像を設定する cell レンダラー
 *
 * テキストはリソース ID か文字列で指定する。文字列が指定されていればそちらを優先する。
 */
open class LabeledCellRenderer : QKViewModelCellRenderer<StudyObject> {
    /**
     * All four fields start at zero or null. Each constructor fills only its own label field, so
     * textResID stays zero when a string is given, and text stays null when a resource ID is
     * given.
     */
    private var layoutResID: Int = 0
    private var textResID: Int = 0
    private var text: String? = null
    private var imageResID: Int = 0

    constructor(layoutResID: Int, textResID: Int, imageResID: Int) {
        this.layoutResID = layoutResID
        this.textResID = textResID
        this.imageResID = imageResID
    }

    /**
     * A null text here makes createView fall back to textResID, which this constructor leaves at
     * zero.
     */
    constructor(layoutResID: Int, text: String?, imageResID: Int) {
        this.layoutResID = layoutResID
        this.text = text
        this.imageResID = imageResID
    }

    /**
     * Needs a view made by createView, whose tag holds the holder; the cast throws on any other
     * view. When qkStyle is null the view is left untouched.
     */
    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        val holder = view.tag as StudyObjectCellHolder
        val style = viewModel.studyObject.qkStyle
        if (style != null) {
            holder.nameView?.setTextColor(style.textColor)
            holder.cellView?.apply {
                setBackgroundResource(style.cellBackgroundResID)
            }
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        // 設定に合わせたレイアウトをつくる
        val view = inflater.inflate(layoutResID, parent, false) as ViewGroup
        val holder = StudyObjectCellHolder()
        holder.cellView = view.findViewById(R.id.qk_study_object_cell)

        // テキストをセットする
        val textView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        if (textView != null) {
            ScreenHelper.applyAppTypeface(textView)
        }
        // The holder keeps the name view even when it is null, so bindCell's safe calls simply
        // skip it.
        holder.nameView = textView
        if (text != null) {
            // The qualified this@LabeledCellRenderer is needed because inside apply a plain text
            // would mean the TextView's own text property.
            holder.nameView?.apply {
                text = this@LabeledCellRenderer.text
            }
        } else {
            holder.nameView?.apply {
                setText(textResID)
            }
        }

        // イメージをセットする
        holder.imageView = view.findViewById(R.id.qk_study_object_cell_image)
        // If the layout lacks an image view, imageResID is ignored.
        holder.imageView?.apply {
            setImageResource(imageResID)
        }

        // タグを設定
        view.tag = holder
        return view
    }
}
