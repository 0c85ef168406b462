/*
 * Builds the root study screen, with one cell per subject in the model followed by a house-ad
 * cell. Clicking a subject cell opens that subject's screen, and the background image is swapped
 * after super.onCreate has set up the views.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.StudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.model.StudyObject

class PracticeStudyAppActivity : StudyActivity() {
    /**
     * Evaluated once when the activity is constructed, copying the rootScreen getter, which always
     * returns true.
     */
    override val isSettingsMenuEnabled = rootScreen
    override val pageName: String
        get() = screenName
    override val pageDetail: String
        get() = screenId

    private val screenName: String
        get() {
            return ""
        }
    private val screenId: String
        get() = ""
    private val rootScreen: Boolean
        get() = true

    override fun setupContent() {
    }

    override fun buildViewModels(): MutableList<CellViewModel<StudyObject>> {
        val vms = ArrayList<CellViewModel<StudyObject>>(QuizKit.model.subjects.size)
        for (subject in QuizKit.model.subjects) {
            vms.add(SubjectListItem(subject, clickLocker))
        }
        // False is passed for the on-top flag, matching this ad's place after the subject cells.
        addHouseAd(
            vms,
            QuizKit.model,
            R.layout.qk_style_image_text_study_object_cell,
            false
        )
        return vms
    }

    override fun hasFooterBanner(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_app_name)
        (findViewById<View>(R.id.qk_study_background) as ImageView).setImageResource(R.drawable.qk_study_app_background)
    }
}
