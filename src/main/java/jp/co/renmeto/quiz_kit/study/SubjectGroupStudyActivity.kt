/*
 * Base for a screen listing the subjects of one subject group, which setupContent reads from the
 * launching intent. The title in onCreate, pageDetail and buildViewModels all read the lateinit
 * subjectGroup, so they throw if setupContent has not filled it. buildViewModels orders the cells:
 * recommended quiz, HTML menu items, leading house ad, one cell per subject from
 * createSubjectViewModel, request phrases, gallery, native ad, trailing house ad. Settings-menu
 * behaviour is on only in group mode, which is fixed when the instance is constructed.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.SubjectGroupIntents
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestPhraseViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestedPhraseViewModel
import jp.co.renmeto.quiz_kit.study.view_model.TodaysRecommendedQuizViewModel

/**
 * 教科グループ画面基底クラス
 *
 */
abstract class SubjectGroupStudyActivity : StudyActivity() {

    private val screenKey: String
        get() = "subject_groups"

    override val pageName: String
        get() = screenKey

    override val pageDetail: String
        get() = subjectGroup.id

    private val isGroupMode: Boolean
    init {
        // Group mode holds only when the model has no study app but has a study subject group. For
        // example, hasStudyApp false and hasStudySubjectGroup true give true, while hasStudyApp
        // true always gives false.
        isGroupMode = !QuizKit.model.hasStudyApp && QuizKit.model.hasStudySubjectGroup
    }
    protected lateinit var subjectGroup: SubjectGroup

    // region ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading subjectGroup here requires setupContent to have run during the base onCreate.
        title = subjectGroup.name

        val backgroundView = findViewById<ImageView>(R.id.qk_study_background)!!
        backgroundView.setImageResource(R.drawable.qk_study_app_background)
    }

    override fun setupContent() {
        this.subjectGroup = SubjectGroupIntents.getSubjectGroup(intent)
    }

    // endregion

    public override val isSettingsMenuEnabled: Boolean
        get() = isGroupMode

    override fun hasFooterBanner(): Boolean = true

    override fun buildViewModels(): List<CellViewModel<StudyObject>> {
        // The capacity matches the subject count; extra feature and ad cells grow the list.
        val vms = ArrayList<CellViewModel<StudyObject>>(subjectGroup.subjects.size)

        // 本日のおすすめクイズ
        if (TodaysRecommendedQuizFeature.isTodaysRecommendedQuizAvailable(this)) {
            vms.add(TodaysRecommendedQuizViewModel(clickLocker))
        }

        // HTMLメニュー項目
        addFeatureItems(vms, subjectGroup)

        // 自社アプリ広告 前
        addHouseAd(vms, subjectGroup, QuizKit.style.drillHouseAdSubjectLayoutResID(), true)

        // Subjects
        for (subject in subjectGroup.subjects) {
            val vm = createSubjectViewModel(subject)
            vms.add(vm)
        }

        // リクエスト・フレーズ
        if (RequestPhraseFeature.isRequestPhraseEnabled(this) && isSettingsMenuEnabled) {
            vms.add(RequestPhraseViewModel(clickLocker)) // リクエストフレーズ
            vms.add(RequestedPhraseViewModel(clickLocker))
        }

        // ギャラリーセル
        val category = GalleryFeature.getGalleryCategory()
        // At most one gallery cell, for the single gallery category, if one exists.
        if (category != null) {
            vms.add(GalleryViewModel(category.gallery, R.layout.qk_study_object_special_cell, clickLocker))
        }

        // アプリ広告 後
        addNativeAd(vms, subjectGroup, QuizKit.adManager.menuCellNative, QuizKit.style.drillMenuCellNativeAdSubjectLayoutResID())
        addHouseAd(vms, subjectGroup, QuizKit.style.drillHouseAdSubjectLayoutResID(), false)

        return vms
    }

    /**
     * SubjectGroupStudyActivity固有Subject拡張処理です。
     *
     * @return subject Subject用StudyObjectViewModel
     */
    abstract fun createSubjectViewModel(subject: Subject): CellViewModel<StudyObject>
}
