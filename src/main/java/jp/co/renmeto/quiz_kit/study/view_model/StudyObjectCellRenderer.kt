/*
 * Default renderer for study-object cells. createView inflates the given layout and stores the
 * name, status, progress-bar, image and cell views in a StudyObjectCellHolder kept in the view
 * tag. bindCell fills those views from the study object: the name, a cleared/total count, bar
 * weights proportional to progress, the image and the style colours. Views missing from a layout
 * are skipped.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class StudyObjectCellRenderer(val layoutResId: Int) :
    QKViewModelCellRenderer<StudyObject> {
    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        // This is a non-null cast, so the view must come from createView or the cast throws.
        val holder = view.tag as StudyObjectCellHolder
        val clearedQuestionsCount = viewModel.studyObject.clearedQuestionsCount
        val questionsCount = viewModel.studyObject.questionsCount

        val nameView = holder.nameView
        if (nameView != null) {
            ScreenHelper.setHtmlOrText(
                nameView,
                viewModel.studyObject.shortName
            )
        }

        val detailView = holder.detailView
        detailView?.text =
            String.format("%d / %d", clearedQuestionsCount, questionsCount)

        val rightView = holder.rightView
        val leftView = holder.leftView
        if (leftView != null && rightView != null) {
            // Example: 3 cleared of 12 shows "3 / 12" and gives a rate of 0.25, so the red bar
            // gets weight 0.25 and the grey bar 0.75. A questionsCount of 0 does not throw,
            // because float division yields NaN or infinity.
            val rate = clearedQuestionsCount.toFloat() / questionsCount

            // A width of 0 combined with a weight makes the LinearLayout split its space by the
            // weights alone.
            rightView.layoutParams = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, rate
            )
            leftView.layoutParams = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - rate
            )
        }

        // When hasImage is false, the image view is not touched.
        if (viewModel.studyObject.hasImage) {
            holder.imageView?.setImageResource(viewModel.studyObject.imageResID)
        }

        val qkStyle = viewModel.studyObject.qkStyle
        if (qkStyle != null) {
            holder.nameView?.setTextColor(qkStyle.textColor)
            holder.cellView?.setBackgroundResource(qkStyle.cellBackgroundResID)
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false) as ViewGroup
        val holder = StudyObjectCellHolder()
        holder.cellView = view.findViewById(R.id.qk_study_object_cell)

        val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        if (nameView != null) {
            ScreenHelper.applyAppTypeface(nameView)
        }
        holder.nameView = nameView
        holder.detailView = view.findViewById(R.id.qk_study_object_cell_status)
        holder.rightView = view.findViewById(R.id.qk_study_object_cell_bar_red)
        holder.leftView = view.findViewById(R.id.qk_study_object_cell_bar_grey)
        holder.imageView = view.findViewById(R.id.qk_study_object_cell_image)
        view.tag = holder
        return view
    }
}
