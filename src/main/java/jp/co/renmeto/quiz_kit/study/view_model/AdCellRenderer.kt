/*
 * Renders an ad cell. When the ad spot is enabled, one native ad view is created and loaded at
 * construction. Each createView call inflates the given layout and moves that same ad view into
 * the cell's RelativeLayout. bindCell does nothing, so the ad is the cell's only dynamic content.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject

class AdCellRenderer(activity: Activity, adSpot: AdSpot, private val layoutResId: Int) :
    QKViewModelCellRenderer<StudyObject> {
    private var adView: NativeAdView? = null

    init {
        if (adSpot.adEnabled) {
            val view = adSpot.createNativeAdView(
                activity,
                QuizKit.style.drillMenuCellNativeAdLayoutResID()
            )
            view.load(activity)
            adView = view
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false) as ViewGroup
        val cellLayout = view.findViewById<RelativeLayout>(R.id.qk_study_object_cell)!!

        val adView = adView ?: return view

        // A view can have only one parent, and addView would throw if the shared ad view were
        // still attached to a cell created earlier.
        val p = adView.parent
        if (p != null) {
            (p as ViewGroup).removeView(adView) // レイアウトから取り外す
        }
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        cellLayout.addView(adView, layoutParams)
        return view
    }

    override fun bindCell(view: View, viewModel: CellViewModel<StudyObject>, position: Int) = Unit
}
