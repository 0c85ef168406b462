/*
 * Shows one subject's screen, taking the subject from the launching intent in setupContent. The
 * list holds a top house ad, one cell per quiz category, gallery cells, and a bottom house ad.
 * Gallery cells appear only when the gallery resource flag is on, and only for categories whose
 * gallery is enabled. The addHouseAd override draws each ad at random and hosts it on the
 * subject's first category.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.ad.HouseAdType
import jp.co.renmeto.quiz_kit.activity.intent.SubjectIntents
import jp.co.renmeto.quiz_kit.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.StudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.AppHouseAdViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.HighlightCellRenderer
import jp.co.renmeto.quiz_kit.style.QKStyle

class PracticeStudySubjectActivity : StudyActivity() {
    lateinit var subject: Subject
    /**
     * True only when the model has exactly one subject; onCreate also uses this to choose the
     * title.
     */
    override val isSettingsMenuEnabled: Boolean
        get() = QuizKit.model.subjects.size == 1

    override val pageName: String
        get() = screenName

    override val pageDetail: String
        get() = subject.id

    private val screenName: String
        get() {
            return ""
        }

    override fun setupContent() {
        subject = SubjectIntents.getSubject(intent)
    }

    override fun buildViewModels(): MutableList<CellViewModel<StudyObject>> {
        // The capacity is only a hint of categories plus one. Gallery and ad cells can push the
        // list past it, and ArrayList grows to fit.
        val vms = ArrayList<CellViewModel<StudyObject>>(subject.quizCategories.size + 1)
        addHouseAd(vms, subject, R.layout.qk_style_image_text_study_object_cell, true)
        for (category in subject.quizCategories) {
            vms.add(QuizCategoryChallengeItem(category, clickLocker))
        }
        if (resources.getBoolean(R.bool.qk_gallery_enabled)) {
            for (category in subject.quizCategories) {
                if (category.gallery.enabled) {
                    vms.add(
                        GalleryViewModel(
                            category.gallery,
                            R.layout.qk_style_image_text_study_object_cell,
                            clickLocker
                        )
                    )
                }
            }
        }
        addHouseAd(vms, subject, R.layout.qk_style_image_text_study_object_cell, false)

        return vms
    }

    override fun addHouseAd(
        vms: MutableList<CellViewModel<StudyObject>>,
        studyObject: StudyObject,
        layoutResID: Int,
        isOnTop: Boolean
    ) {
        val ads = HouseAdFeature.getHouseAds(HouseAdType.Banner, studyObject.id, isOnTop)
        if (ads.isEmpty()) return
        // Each call draws on its own, so with three banner ads the top and bottom cells may show
        // the same ad or different ones.
        val ad: AppHouseAd = ads.random()
        // With no quiz categories there is nothing to host the ad, so no cell is added even when
        // ads exist.
        if (subject.quizCategories.isNotEmpty()) {
            val categoryToHost = subject.quizCategories[0]
            val renderer = HighlightCellRenderer(layoutResID, ad.getTitle(true), ad.bannerResourceId)
            vms.add(
                AppHouseAdViewModel(
                    categoryToHost, ad, layoutResID,
                    clickLocker,
                    renderer
                )
            )
        }
    }

    override fun hasFooterBanner(): Boolean = true

    override val style: QKStyle?
        get() = subject.qkStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In a single-subject app the title is the app name; with several subjects it is the
        // subject's own name.
        setTitle(if (isSettingsMenuEnabled) getString(R.string.qk_app_name) else subject.name)
    }
}
