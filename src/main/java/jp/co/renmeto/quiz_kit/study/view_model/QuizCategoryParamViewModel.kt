/*
 * Abstract cell model for a quiz-category parameter row that shows a name, an image, and score and
 * title label/value pairs. createView inflates a fixed layout and caches its child views in a
 * ViewHolder stored in the view's tag. bindCell reads that tag back to fill the views, so it
 * should only receive views produced by createView. Subclasses supply onClick.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.util.ScreenHelper

abstract class QuizCategoryParamViewModel(
    model: QuizCategoryParam, clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker) {
    override val studyObject: QuizCategoryParam = model

    /**
     * Returns a new, stateless renderer on each read, so any instance can bind any view that
     * createView produced.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = QuizCategoryParamCellRenderer()

    /**
     * セル情報
     */
    class ViewHolder {
        // Each field stays null when the inflated layout lacks the matching id, and bindCell skips
        // null views through safe calls.
        var rootView: View? = null
        var nameView: TextView? = null
        var imageView: ImageView? = null
        var scoreLabelView: TextView? = null
        var scoreValueView: TextView? = null
        var titleLabelView: TextView? = null
        var titleValueView: TextView? = null
    }

    class QuizCategoryParamCellRenderer : QKViewModelCellRenderer<StudyObject> {
        override fun bindCell(
            view: View,
            viewModel: CellViewModel<StudyObject>,
            position: Int,
        ) {
            // A null tag makes bindCell return without binding anything. A tag of any other type
            // throws on the cast.
            val holder = view.tag as ViewHolder? ?: return

            // The cast throws if the view model's study object is not a QuizCategoryParam.
            val studyObject = viewModel.studyObject as QuizCategoryParam? ?: return

            holder.nameView?.setText(studyObject.getNameResID())
            holder.scoreLabelView?.setText(studyObject.scoreLabelNameResID)
            holder.scoreValueView?.text = studyObject.scoreValueString
            holder.titleLabelView?.setText(studyObject.scoreTitleLabelNameResID)
            holder.titleValueView?.text = studyObject.scoreTitleValueString

            holder.imageView?.setImageResource(studyObject.imageResID)
            // With no style set, text colours and background are left as they already are.
            val qkStyle = viewModel.studyObject.qkStyle
            if (qkStyle != null) {
                holder.nameView?.setTextColor(qkStyle.textColor)
                holder.scoreLabelView?.setTextColor(qkStyle.textColor)
                holder.scoreValueView?.setTextColor(qkStyle.textColor)
                holder.titleLabelView?.setTextColor(qkStyle.textColor)
                holder.titleValueView?.setTextColor(qkStyle.textColor)
                holder.rootView?.setBackgroundResource(qkStyle.cellBackgroundResID)
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val layoutResId: Int = R.layout.qk_study_quiz_category_param_cell
            val view: ViewGroup = inflater.inflate(layoutResId, parent, false) as ViewGroup
            val holder = ViewHolder()
            holder.rootView = view.findViewById(R.id.qk_study_object_cell)

            val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
            if (nameView != null) {
                // The app typeface is applied once, at creation, rather than on each bind.
                ScreenHelper.applyAppTypeface(nameView)
            }
            holder.nameView = nameView

            holder.imageView = view.findViewById<ImageView?>(R.id.qk_study_object_cell_image)

            holder.scoreLabelView =
                view.findViewById<TextView?>(R.id.qk_study_study_quiz_category_param_score_name)
            holder.scoreValueView =
                view.findViewById<TextView?>(R.id.qk_study_study_quiz_category_param_score_value)

            holder.titleLabelView =
                view.findViewById<TextView?>(R.id.qk_study_study_quiz_category_param_title_name)
            // Unlike the other lookups, this cast is non-null, so createView throws if the layout
            // lacks the title value id.
            holder.titleValueView =
                view.findViewById<View>(R.id.qk_study_study_quiz_category_param_title_value) as TextView

            // Keeping the holder in the tag lets bindCell reuse the looked-up views without
            // calling findViewById again.
            view.tag = holder

            return view
        }
    }
}
