/*
 * List cell model for an in-house app ad. It draws the ad through a LabeledCellRenderer, and a
 * click plays the select sound and then passes the activity to the ad's promote call. The study
 * object is the one given at construction, and the click locker goes to StudyObjectViewModel.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * JvmOverloads lets Java callers omit the renderer. The default builds one from layoutResId, the
 * ad's title (getTitle(true)) and its banner resource.
 */
class AppHouseAdViewModel @JvmOverloads constructor(
    private val model: StudyObject, private val appHouseAd: AppHouseAd,
    layoutResId: Int, clickLocker: ClickLocker,
    private val cellRenderer: LabeledCellRenderer = LabeledCellRenderer(
        layoutResId,
        appHouseAd.getTitle(true),
        appHouseAd.bannerResourceId
    )
) : StudyObjectViewModel(clickLocker) {

    override val studyObject: StudyObject
        get() = model

    /**
     * Returns the same renderer instance on every read, whether it was passed in or built by
     * default.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject>
        get() = cellRenderer

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer
            .play(QuizKit.style.selectStudyObjectResID())

        appHouseAd.promote(activity)
    }
}
