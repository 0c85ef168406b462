/*
 * List screen for one quiz category that places promotional and feature cells around the
 * category's quizzes. setupContent takes the category from the intent. buildViewModels then adds
 * cells in a fixed order: ad banners, an optional web page, drill, question player, bookmarks and
 * test cells, every loaded quiz, and finally a random house ad. Cells not tied to one quiz use the
 * category's nullQuiz as parent. All cells share clickLocker.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.HouseAdType
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.challenge.cell.AdSpotViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.AppHouseAdViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.BookmarksQuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.DrillChallengeQuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.QuestionPlayerViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.StandardQuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.WebPageCellViewModel
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.style.QKStyle
import kotlin.random.Random

abstract class ListQuizCategoryActivity : ListStudyActivity<Quiz>() {

    protected lateinit var quizCategory: QuizCategory
        private set

    /**
     * Adds at most one cell: the ad-spot banner when that spot is ad-enabled, otherwise the More
     * Apps cell if that feature is on, otherwise nothing.
     */
    private fun addMoreAppsBanner(
        viewModels: MutableList<CellViewModel<Quiz>>,
        parent: Quiz
    ) {
        val quizKit = QuizKit
        if (quizKit.adManager.moreAppsBannerAdSpot.adEnabled) {
            val adSpotViewModel: CellViewModel<Quiz> =
                AdSpotViewModel(parent, this, quizKit.adManager.moreAppsBannerAdSpot, clickLocker)
            viewModels.add(adSpotViewModel)
        } else if (MoreAppsFeature.isMoreAppsEnabled(this)) {
            viewModels.add(MoreAppsViewModel(parent, clickLocker))
        }
    }

    /**
     * Picks one banner house ad at random, or adds nothing when the list is empty; used for the
     * last cell of the list.
     */
    protected fun addHouseAd(viewModels: MutableList<CellViewModel<Quiz>>, parent: Quiz) {
        val houseAds = HouseAdFeature.getHouseAds(HouseAdType.Banner, "challenge_list", false)
        if (houseAds.isEmpty()) {
            return
        }
        val index = Random.nextInt(houseAds.size)
        val viewModel: CellViewModel<Quiz> =
            AppHouseAdViewModel(parent, houseAds[index], clickLocker)
        viewModels.add(viewModel)
    }

    /**
     * Example with bookmarks shown and 3 house ads: a coin flip adds either the more-apps banner
     * or one of the 3 ads at random. Without bookmarks, or with no house ads, the more-apps banner
     * is always tried, plus one random house ad when any exist.
     */
    fun addAdBanners(viewModels: MutableList<CellViewModel<Quiz>>, parent: Quiz) {
        val houseAds = HouseAdFeature.getHouseAds(HouseAdType.Banner, "challenge_list", true)
        if (shouldShowBookmarks() && houseAds.isNotEmpty()) {
            // ブークマークがあるばあい、抽選して広告を表示する。
            if (Random.nextBoolean()) {
                addMoreAppsBanner(viewModels, parent)
            } else {
                val index = Random.nextInt(houseAds.size)
                val viewModel: CellViewModel<Quiz> =
                    AppHouseAdViewModel(parent, houseAds[index], clickLocker)
                viewModels.add(viewModel)
            }
        } else {
            // 必ず表示
            addMoreAppsBanner(viewModels, parent)
            if (houseAds.isNotEmpty()) {
                val index = Random.nextInt(houseAds.size)
                val viewModel: CellViewModel<Quiz> =
                    AppHouseAdViewModel(parent, houseAds[index], clickLocker)
                viewModels.add(viewModel)
            }
        }
    }

    override val pageName = "quiz_categories"
    override val pageDetail: String get() = quizCategory.id

    override val style: QKStyle?
        get() {
            val quizCategory = quizCategory
            return quizCategory?.qkStyle
        }

    override fun hasFooterBanner() = true
    override val layoutResId = R.layout.qk_list

    override fun setupContent() {
        quizCategory = QuizCategoryIntents.getQuizCategory(intent)
    }

    abstract fun createViewModel(quiz: Quiz): CellViewModel<Quiz>
    override val isSettingsMenuEnabled: Boolean
        get() = !QuizKit.model.hasStudySubject

    /**
     * Bookmarks, question player and test cells all share one rule: the feature flag must be on
     * and the category must not be a daimon category.
     */
    private fun shouldShowBookmarks(): Boolean {
        return (BookmarkFeature.isBookmarkEnabled(this) &&
                (quizCategory == null || !quizCategory!!.isDaimon))
    }

    private fun shouldShowQuestionPlayer(): Boolean {
        return (QuestionPlayerFeature.isQuestionPlayerEnabled(this) &&
                (quizCategory == null || !quizCategory!!.isDaimon))
    }

    private fun shouldShowTest(): Boolean {
        return (TestQuizFeature.isTestQuizEnabled(this) &&
                (quizCategory == null || !quizCategory!!.isDaimon))
    }

    /**
     * The order of the adds below is the on-screen order of the cells.
     */
    override fun buildViewModels(): List<CellViewModel<Quiz>> {
        val viewModels =
            ArrayList<CellViewModel<Quiz>>()

        // Local copy of the category; if it is null, the list comes back empty.
        val quizCategory = quizCategory
            ?: return viewModels
        val nullQuiz = quizCategory.quizzes.nullQuiz

        addAdBanners(viewModels, nullQuiz)

        if (resources.getBoolean(R.bool.qk_feature_affliated_web_page_web_page_enabled)) {
            viewModels.add(WebPageCellViewModel(nullQuiz, clickLocker))
        }

        // Identity check against the shared null manager: the drill cell is shown only when the
        // category has a real study content manager.
        if (quizCategory!!.studyContentManager !== NullStudyContentManager.Companion.I) {
            viewModels.add(DrillChallengeQuizViewModel(nullQuiz, clickLocker))
        }
        if (shouldShowQuestionPlayer()) {
            viewModels.add(QuestionPlayerViewModel(nullQuiz, quizCategory, clickLocker))
        }
        if (shouldShowBookmarks()) {
            viewModels.add(
                BookmarksQuizViewModel(
                    nullQuiz, quizCategory!!.bookmarks,
                    clickLocker
                )
            )
        }
        if (shouldShowTest()) {
            // The test cell is parented by the category's testQuiz, not by nullQuiz.
            viewModels.add(StandardQuizViewModel(quizCategory!!.quizzes.testQuiz, clickLocker))
        }

        for (quiz in quizCategory.quizzes.loadedQuizzes) {
            viewModels.add(createViewModel(quiz))
        }

        // A house ad is added after the quizzes, independently of the banners at the top, so the
        // same ad can show twice.
        addHouseAd(viewModels, nullQuiz)
        return viewModels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early on a null category, so the title is set only when one is present.
        val quizCategory: StudyObject? = quizCategory
        if (quizCategory == null) {
            return
        }
        title =
            if (isSettingsMenuEnabled) getString(R.string.qk_app_name) else quizCategory.name
    }
}
