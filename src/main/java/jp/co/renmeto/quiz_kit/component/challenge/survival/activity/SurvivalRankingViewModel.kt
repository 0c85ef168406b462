/*
 * Adapts a SurvivalRanking into a grid cell on the study screen. The view model returns the
 * ranking as its study object and a CellRenderer that carries the optional style. The renderer
 * inflates the cell layout and caches its row and three text views in a CellHolder stored as the
 * view's tag. bindCell reads that tag to fill in the rank number, title and score, then applies
 * the style's colours when a style is present. Clicking a cell does nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class SurvivalRankingViewModel(private val ranking: SurvivalRanking, clickLocker: ClickLocker, private val style: QKStyle?) : CellViewModel<SurvivalRanking>(clickLocker) {
    override val studyObject: SurvivalRanking
        get() = ranking

    /**
     * A new renderer is created on every access; it holds no state besides the style.
     */
    override val renderer: QKViewModelCellRenderer<SurvivalRanking>
        get() = CellRenderer(style)

    override fun onClick(activity: FragmentActivity) {
    }

    /**
     * View cache kept in the inflated view's tag, so bindCell needs no findViewById lookups.
     */
    class CellHolder {
        var rowView: View? = null
        var indexView: TextView? = null
        var scoreView: TextView? = null
        var titleView: TextView? = null
    }

    class CellRenderer(private val style: QKStyle?) : QKViewModelCellRenderer<SurvivalRanking> {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val viewGroup = inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false) as ViewGroup
            val viewHolder = SurvivalRankingViewModel.CellHolder()
            viewHolder.rowView = viewGroup.findViewById(R.id.qk_study_object_cell)
            // The three text views get the app typeface once, here at creation, rather than on
            // every bind.
            val indexView = viewGroup.findViewById<View>(R.id.qk_study_object_cell_index) as TextView
            ScreenHelper.applyAppTypeface(indexView)
            viewHolder.indexView = indexView
            val scoreView = viewGroup.findViewById<View>(R.id.qk_study_study_quiz_category_param_score_value) as TextView
            ScreenHelper.applyAppTypeface(scoreView)
            viewHolder.scoreView = scoreView
            val titleView = viewGroup.findViewById<View>(R.id.qk_study_study_quiz_category_param_title_value) as TextView
            ScreenHelper.applyAppTypeface(titleView)
            viewHolder.titleView = titleView
            viewGroup.tag = viewHolder
            return viewGroup
        }

        override fun bindCell(view: View, viewModel: CellViewModel<SurvivalRanking>, index: Int) {
            // Only views made by createView carry a CellHolder tag; any other view fails this
            // cast.
            val viewHolder = view.tag as SurvivalRankingViewModel.CellHolder
            val studyObject = viewModel.studyObject
            if (viewHolder.indexView != null) {
                // Rank numbers are one-based, so index 0 shows "1.".
                viewHolder.indexView!!.text = String.format("%d.", index + 1)
            }
            if (viewHolder.titleView != null) {
                viewHolder.titleView!!.text = studyObject.name
            }
            if (viewHolder.scoreView != null) {
                viewHolder.scoreView!!.text = studyObject.pointString
            }
            // Without a style, the cell keeps the colours and background from its layout. With a
            // style, all three texts use style.textColor and the row gets the style's cell
            // background.
            if (style != null) {
                if (viewHolder.indexView != null) {
                    viewHolder.indexView!!.setTextColor(style.textColor)
                }
                if (viewHolder.scoreView != null) {
                    viewHolder.scoreView!!.setTextColor(style.textColor)
                }
                if (viewHolder.titleView != null) {
                    viewHolder.titleView!!.setTextColor(style.textColor)
                }
                if (viewHolder.rowView != null) {
                    viewHolder.rowView!!.setBackgroundResource(style.cellBackgroundResID)
                }
            }
        }
    }
}
