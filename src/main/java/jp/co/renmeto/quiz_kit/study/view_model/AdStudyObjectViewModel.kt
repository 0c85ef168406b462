/*
 * Study-list cell that shows an ad. Its renderer is built once per view model, so every view it
 * creates reuses the same ad view.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class AdStudyObjectViewModel(
    activity: Activity, model: StudyObject,
    adSpot: AdSpot, layoutResId: Int, clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker) {
    override val studyObject: StudyObject = model

    private val adCellRenderer = AdCellRenderer(activity, adSpot, layoutResId)

    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = adCellRenderer

    /**
     * Selecting the ad cell only releases the lock that select took, so other cells stay
     * clickable.
     */
    override fun onClick(activity: FragmentActivity) {
        clickLocker.unlock()
    }
}
