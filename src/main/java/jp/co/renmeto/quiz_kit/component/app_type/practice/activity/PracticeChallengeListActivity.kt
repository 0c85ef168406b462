/*
 * Shows the menu screen for one quiz category. The category arrives in the launching intent, is
 * stored by setupContent, and buildViewModels reads it to list the cells in this order: more apps,
 * an optional study-content cell, survival start, an optional arcade start, then own records. The
 * style, title and page detail also read the same category, so setupContent must run before any of
 * them.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.game.challenge.arcade.view_model.ArcadeStartViewModel
import jp.co.renmeto.quiz_kit.challenge.survival.result.SurvivalStartViewModel
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.StudyActivity
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.study.view_model.OwnRecordsViewModel
import jp.co.renmeto.quiz_kit.style.QKStyle

class PracticeChallengeListActivity : StudyActivity() {
    private lateinit var quizCategory: QuizCategory
    /**
     * Enabled only when the model holds exactly one quiz category; for example, one category gives
     * true and three give false.
     */
    override val isSettingsMenuEnabled: Boolean
        get() = QuizKit.model.quizCategories.size == 1

    override val pageName: String
        get() = quizCategoriesKey
    override val pageDetail: String
        get() = quizCategory.id

    private val quizCategoriesKey = "quiz_categories"

    override fun setupContent() {
        quizCategory = QuizCategoryIntents.getQuizCategory(intent)
    }

    override fun buildViewModels(): MutableList<CellViewModel<StudyObject>> {
        val vms = mutableListOf<CellViewModel<StudyObject>>()
        vms.add(MoreAppsViewModel(clickLocker))

        // コンテンツ
        if (quizCategory.studyContentManager !== NullStudyContentManager.I) {
            vms.add(QuizCategoryContentItem(quizCategory, clickLocker))
        }
        vms.add(SurvivalStartViewModel(quizCategory.params.survival, clickLocker))
        if (QuizKit.app.appType.arcadeEnabled) {
            vms.add(ArcadeStartViewModel(quizCategory.params.arcade, clickLocker))
        }
        // 実績
        vms.add(OwnRecordsViewModel(quizCategory, this, clickLocker))

        return vms
    }

    override fun hasFooterBanner(): Boolean = true

    override val style: QKStyle?
        get() = quizCategory.qkStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The category is lateinit, so this relies on setupContent having run during
        // super.onCreate.
        setTitle(quizCategory.name)
    }
}
