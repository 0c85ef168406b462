/*
 * Grid screen listing the quizzes of one quiz category. setupContent reads the category from the
 * launching intent. buildViewModels turns each loaded quiz into a cell through the subclass's
 * createViewModel. onCreate then titles the screen either with the app name or with the category
 * name.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.style.QKStyle

abstract class GridQuizCategoryActivity : GridStudyActivity<Quiz>() {

    protected lateinit var quizCategory: QuizCategory
        private set

    abstract fun createViewModel(quiz: Quiz): CellViewModel<Quiz>

    /**
     * Evaluated once when the activity is constructed: the settings menu is offered only when the
     * model has no study subject.
     */
    override val isSettingsMenuEnabled =
        !QuizKit.model.hasStudySubject

    override val pageName = "quiz_categories"
    override val pageDetail: String get() = quizCategory.id
    override val style: QKStyle? get() = quizCategory.qkStyle
    override val layoutResId = R.layout.qk_grid
    override fun hasFooterBanner() = true

    /**
     * The lateinit quizCategory is first assigned here; pageDetail, style and buildViewModels read
     * it and throw if they run earlier.
     */
    override fun setupContent() {
        quizCategory = QuizCategoryIntents.getQuizCategory(intent)
    }

    override fun buildViewModels(): List<CellViewModel<Quiz>> {
        val viewModels =
            ArrayList<CellViewModel<Quiz>>()
        // Each loaded quiz becomes one cell, in the category's order; this screen adds no ad or
        // extra cells.
        for (quiz in quizCategory.quizzes.loadedQuizzes) {
            viewModels.add(createViewModel(quiz))
        }
        return viewModels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads quizCategory after super.onCreate, so setupContent must already have run by then.
        // The screen shows the app name when the settings menu is enabled, otherwise the category
        // name.
        title =
            if (isSettingsMenuEnabled) getString(R.string.qk_app_name) else quizCategory.name
    }
}
