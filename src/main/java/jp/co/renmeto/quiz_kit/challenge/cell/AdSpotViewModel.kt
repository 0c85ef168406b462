/*
 * Turns a quiz slot in the challenge list into an ad banner cell: the quiz is kept only so the
 * cell still reports a study object, and clicks do nothing but release the ClickLocker. Rendering
 * is done by the nested AdSpotCellRenderer, which builds and loads the ad view as soon as it is
 * constructed, and then sizes a LinearLayout around that view in createView. When ads are
 * disabled, a plain View with the same banner background stands in for the ad. The placeholder
 * takes the normal quiz-cell height.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.math.ceil

class AdSpotViewModel(
    private val quiz: Quiz, private val activity: Activity, private val adSpot: AdSpot,
    clickLocker: ClickLocker
) :
    CellViewModel<Quiz>(clickLocker, false, 0) {
    private val cellQuiz: Quiz

    override val studyObject: Quiz get() {
        return cellQuiz
    }

    class AdSpotCellRenderer(
        val activity: Activity,
        private val adSpot: AdSpot
    ) : QKViewModelCellRenderer<Quiz> {
        /**
         * Null exactly when adSpot.adEnabled is false. createView reuses this same instance on
         * every call.
         */
        private val adView: AdView?

        init {
            adView = if (adSpot.adEnabled) {
                val v = adSpot.createAdView(activity)
                v.load(activity)
                v
            } else {
                null
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val container = LinearLayout(parent.context)
            val resources = parent.context.getResources()

            val height: Int
            if (adSpot.adEnabled) {
                if (adSpot.adInfo.isAdaptive) {
                    // Adaptive banners keep their aspect ratio across the screen's short side. For
                    // example, a 50x320 ad on a 360dp screen gives 50*360/320 = 56.25, ceil gives
                    // 57, and that is then scaled by scaleDp.
                    val h = ceil(
                        adSpot.adInfo.height.toDouble() * ScreenHelper.screenShortDp / adSpot.adInfo.width
                    )
                    height = ScreenHelper.scaleDp(h.toInt())
                } else {
                    height = ScreenHelper.scaleDp(adSpot.adInfo.height)
                }
            } else {
                height =
                    resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height)
            }
            val margin =
                resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_layout_margin)
            // -1 is MATCH_PARENT. The extra margin pays for the child's top margin, because the
            // child's bottom margin is 0.
            container.setLayoutParams(AbsListView.LayoutParams(-1, height + margin))

            val view = adView ?: View(parent.context)
            // A View can have only one parent, and addView throws if it already has one. The
            // reused adView is therefore detached from any earlier container first.
            if (view.getParent() != null) {
                (view.getParent() as ViewGroup).removeView(view)
            }
            val layoutParams = LinearLayout.LayoutParams(-1, height)
            layoutParams.setMargins(margin, margin, margin, 0)
            view.setBackgroundResource(R.drawable.qk_footer_banner_background)
            view.setLayoutParams(layoutParams)
            container.addView(view)
            return container
        }

        /**
         * Nothing to bind, because the cell's content is fixed when createView runs.
         */
        override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        }
    }

    /**
     * Every read builds a new renderer, and when ads are enabled each one creates and loads its
     * own ad view in init.
     */
    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return AdSpotCellRenderer(activity, adSpot)
    }

    override fun onClick(activity: FragmentActivity) {
        // The ad cell has no action of its own, so the only work here is releasing the click lock.
        clickLocker.unlock()
    }

    init {
        cellQuiz = quiz
    }
}
