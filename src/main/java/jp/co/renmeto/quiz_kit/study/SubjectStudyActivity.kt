/*
 * Base for a screen listing the quiz categories of one subject, which setupContent reads from the
 * launching intent. Settings-menu behaviour and the app-name title apply only when the model holds
 * exactly one subject. buildViewModels appends cells in a fixed order: quick start, leading house
 * ad, more apps, HTML menu items, bookmarks, test quiz, optional header, categories, request
 * phrases, native ad, trailing house ad, then per-category galleries. Subclasses supply the header
 * and category cells.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.SubjectIntents
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.view_model.BookmarksViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestPhraseViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestedPhraseViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SpecialCellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.TestQuizViewModel

/**
 * 教科単元画面基底クラス
 *
 */
abstract class SubjectStudyActivity : StudyActivity() {

    private val screenKey: String
        get() = "subjects"

    override val pageName: String
        get() = screenKey

    override val pageDetail: String
        get() = subject.id

    lateinit var subject: Subject
        private set

    private val isSingleSubject: Boolean
    init {
        // Fixed at construction: a subjects size of 1 gives true, while 0 or 2 gives false.
        isSingleSubject = (QuizKit.model.subjects.size == 1)
    }

    // region ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a single subject the screen shows the app name; otherwise it shows the subject
        // name, which needs subject already set by setupContent.
        title = if (isSettingsMenuEnabled) {
            getString(R.string.qk_app_name)
        } else {
            subject.name
        }
    }

    override fun setupContent() {
        subject = SubjectIntents.getSubject(intent)
    }

    // endregion

    override val isSettingsMenuEnabled: Boolean
        get() = isSingleSubject

    override fun hasFooterBanner(): Boolean = true

    override fun buildViewModels(): List<CellViewModel<StudyObject>> {

        val vms = ArrayList<CellViewModel<StudyObject>>()

        // クイックスタートクイズ
        val useSimpleQuiz = resources.getBoolean(R.bool.qk_quick_start_quiz_enabled)
        // The quick-start cell is switched on or off by a boolean resource rather than by a
        // feature check.
        if (useSimpleQuiz) {
            vms.add(SpecialCellViewModel(clickLocker))
        }

        // 自社アプリ広告 前
        addHouseAd(vms, subject, QuizKit.style.drillHouseAdQuizCategoryLayoutResID(), true)

        // その他のアプリ
        if (MoreAppsFeature.isMoreAppsEnabled(this) && MoreAppsFeature.hasMoreAppsSubject(this)) {
            vms.add(MoreAppsViewModel(clickLocker))
        }

        // HTMLメニュー項目
        addFeatureItems(vms, subject)

        // ブックマークcell
        if (BookmarkFeature.isBookmarkEnabled(this) && BookmarkFeature.hasBookmarkSubject(this)) {
            // Even with the feature on, subjects whose isDaimon is true get no bookmarks cell.
            if (!subject.isDaimon) {
                // 教科・ブックマーク
                vms.add(BookmarksViewModel(subject.bookmarks, clickLocker))
            }
        }

        // クイズcell
        if (TestQuizFeature.isTestQuizEnabled(this) && TestQuizFeature.isTestQuizHasSubject(this)) {
            // The test-quiz cell follows the same isDaimon rule as the bookmarks cell.
            if (!subject.isDaimon) {
                // 教科・模擬テスト
                vms.add(TestQuizViewModel(subject.testQuiz, clickLocker))
            }
        }

        // サブクラス固有項目1
        val headerVM = createHeaderViewModel()
        // The header sits just above the category cells; the default createHeaderViewModel returns
        // null, which adds nothing.
        if (headerVM != null) {
            vms.add(headerVM)
        }

        // QuizCategories
        for (pQuizCategory in subject.quizCategories) {
            val vm = createCategoryViewModel(pQuizCategory)
            vms.add(vm)
        }

        // リクエスト・フレーズ
        if (RequestPhraseFeature.isRequestPhraseEnabled(this) && isSettingsMenuEnabled) {
            // Both the feature flag and single-subject mode are required, and the two phrase cells
            // are added together.
            vms.add(RequestPhraseViewModel(clickLocker)) // リクエストフレーズ
            vms.add(RequestedPhraseViewModel(clickLocker))
        }

        // アプリ広告 後
        addNativeAd(vms, subject, QuizKit.adManager.menuCell2Native, QuizKit.style.drillMenuCellNativeAdQuizCategoryLayoutResID())
        addHouseAd(vms, subject, QuizKit.style.drillHouseAdQuizCategoryLayoutResID(), false)

        // ギャラリーセル
        if (GalleryFeature.isGalleryEnabled() && GalleryFeature.getGalleryCategory() == null) {
            for (category in subject.quizCategories) {
                if (category.gallery.enabled) {
                    vms.add(GalleryViewModel(category.gallery, R.layout.qk_study_object_special_cell, clickLocker))
                }
            }
        }

        return vms
    }

    /**
     * SubjectActivity固有Header拡張処理です。（StudyObjectCell以外のセル）
     *
     * @return CellViewModel Header用StudyObjectViewModel
     */
    open fun createHeaderViewModel(): CellViewModel<StudyObject>? {
        // Subclasses override this to insert one extra cell before the categories.
        return null
    }

    /**
     * SubjectActivity固有Category拡張処理です。
     *
     * @return category Category用StudyObjectViewModel
     */
    abstract fun createCategoryViewModel(category: QuizCategory): CellViewModel<StudyObject>
}
