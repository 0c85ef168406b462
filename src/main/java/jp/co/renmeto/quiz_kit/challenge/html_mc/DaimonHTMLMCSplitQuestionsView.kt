/*
 * Shows a challenge's questions one per page in a ViewPager, with a thin divider above and a dot
 * indicator below, stacked in a vertical LinearLayout. setChallenge builds one
 * HTMLMCQuestionWebView per question, starts each loading, and gives them to a pager adapter that
 * adds and removes those same instances. Page changes and the first page's first height report
 * both go through updatePageHeight, which passes the current page's height plus the indicator's
 * height to the QuestionsViewHandler. Each selection records the question's index; when every
 * index is recorded the handler is told all are answered, otherwise the pager moves to the next
 * page after 300 ms.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.view.PageIndicatorView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DaimonHTMLMCSplitQuestionsView
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val questionsViewHandler: QuestionsViewHandler
) :
    LinearLayout(
        context, attributeSet,
        defStyleAttr
    ), HTMLMCQuestionWebView.QuestionViewHandler {
    // Replaced as a whole by setChallenge; list position equals the index each view was built
    // with, which is also its page position.
    private var questionViews = listOf<HTMLMCQuestionWebView>()
    // Indices of answered questions, cleared by setChallenge so a new challenge starts with none
    // answered.
    private val answeredAts = HashSet<Int>()

    private val divider: View
    private val viewPager: ViewPager
    private val pageIndicator: PageIndicatorView

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(ContextCompat.getColor(context,   R.color.qk_challenge_text_image_question_description_background_color2))

        // 区切り線
        divider = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context,  R.color.qk_theme_thick_menu_background))
        }
        // ViewPagerの生成
        viewPager = ViewPager(context)
        // インジケータの生成
        pageIndicator = PageIndicatorView(context, attributeSet).apply {
            // 未選択ドットの色
            setColorNormalDefault(ContextCompat.getColor(context,  R.color.qk_theme_menu_background))
            // 選択中ドットの色
            setColorCurrentDefault(ContextCompat.getColor(context,  R.color.qk_theme_tint))
            // 背景色
            setBackgroundColor(ContextCompat.getColor(context,  R.color.qk_challenge_text_image_question_description_background_color2))
        }
        // ViewPagerにリスナーを登録
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // ページ変更時
            override fun onPageSelected(position: Int) {
                // The pager's height follows the newly shown page, since each question's content
                // can have a different height.
                updatePageHeight()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // レイアウトに追加
        addView(divider,
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenHelper.scaledDp2,
                    0f
            )
        )
        // Height 0 with weight 1 lets the pager take all space left between the fixed-height
        // divider and indicator.
        addView(viewPager,
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
            )
        )
        addView(pageIndicator,
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenHelper.scaledDp10,
                    0f
            )
        )
    }

    // Reads the view at the pager's current item, so it needs setChallenge to have filled
    // questionViews. Example: a question height of 400 with scaledDp10 of 30 reports 430, the
    // extra being the indicator's height.
    fun updatePageHeight() {
        questionsViewHandler.onHeightChanged(
            this,
            questionViews[viewPager.getCurrentItem()].questonViewHeight + ScreenHelper.scaledDp10
        )
    }

    // Scrolls with animation; used for the automatic advance after a selection.
    fun setCurrentPage(page: Int) =
        viewPager.setCurrentItem(page, true)

    fun setChallenge(challenge: Challenge) {
        answeredAts.clear()
        val questions = challenge.collectAllQuestions()
        // Each view gets its list index and this object as its handler, so its height and
        // selection callbacks come back here.
        ArrayList<HTMLMCQuestionWebView>(questions.size).also {
            questions.forEachIndexed { index, question ->
                HTMLMCQuestionWebView(context, null, 0, question, index, this)
                    .also { questionView ->
                        questionView.loadQuestion()
                        it.add(questionView)
                    }
            }
            questionViews = it
        }
        // 先読みする問題数（今回は全ページ表示するので量によってはパフォーマンスの問題あり）
        viewPager.offscreenPageLimit = if (questions.size >= 2) questions.size - 1 else 1

        // The adapter keeps this list, so a later setChallenge must set a new adapter to show new
        // views.
        viewPager.adapter = QuestionPagerAdapter(questionViews)

        pageIndicator.setViewPager(viewPager)
    }

    @Synchronized
    override fun onHeightChanged(questionView: HTMLMCQuestionWebView, firstHeight: Boolean) {
        // Only the first height of page 0 is acted on, because page 0 is shown first and no page
        // selection event fires for it; other pages update when selected.
        if (firstHeight && questionView.at == 0) {
            updatePageHeight()
        }
    }

    override fun onSelected(questionView: HTMLMCQuestionWebView) {
        // Each view counts once, so repeated selections on one view do not add up toward
        // questionViews.size.
        answeredAts.add(questionView.at)
        // With 3 questions, answering indices 0, 2 and 1 in any order makes the set size 3 and
        // ends the challenge.
        if (answeredAts.size == questionViews.size) {
            questionsViewHandler.onAllQuestionsAnswered(this)
        } else {
            // 300ms待ってから次のページに移動
            if (questionView.at < questionViews.size - 1) {
                val h = Handler(Looper.getMainLooper())
                // Posted to the main looper so the page change runs on the UI thread 300 ms after
                // the selection.
                h.postDelayed({
                    setCurrentPage(questionView.at + 1)
                }, 300)

            }
        }
    }

    // Implemented by the owner of this view to resize it and to react once every question is
    // answered.
    interface QuestionsViewHandler {
        fun onHeightChanged(view: DaimonHTMLMCSplitQuestionsView, height: Int)
        fun onAllQuestionsAnswered(view: DaimonHTMLMCSplitQuestionsView)
    }

    private class QuestionPagerAdapter(private val quetsionViews: List<HTMLMCQuestionWebView>) :
        androidx.viewpager.widget.PagerAdapter() {
        // ページ数の返却
        override fun getCount(): Int {
            return quetsionViews.size
        }

        // ページの生成
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // No page is created here; the prebuilt view is added, and destroyItem removes that
            // same instance, so it can be added again later.
            collection.addView(quetsionViews[position])
            return quetsionViews[position]
        }

        // ページの破棄
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        // 生成するViewと、instantiateItem()で生成したオブジェクトが同じかの判定
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so identity is enough.
            return view === obj
        }

        // タイトルの返却
        override fun getPageTitle(position: Int): CharSequence {
            // Pages have no titles.
            return ""
        }
    }

    // Every async runs on the main thread, so addAll calls never overlap. Choices are added in
    // completion order, not page order. If any view's result fails, the overall Result is that
    // failure.
    suspend fun collectUserChoices(): Result<List<UserChoice>> = withContext(Dispatchers.Main) {
        val allUserChoice = ArrayList<UserChoice>()
        var failure: Throwable? = null
        questionViews.map { webView ->
            async<Unit> {
                // Only the first failure is kept; choices from views that succeed are still added
                // but dropped when any failure exists.
                webView.collectUserChoices().onFailure { if (failure == null) failure = it }.getOrNull()?.also {
                    allUserChoice.addAll(it)
                }
            }
        }.awaitAll()
        val f = failure
        if (f != null) Result.failure<List<UserChoice>>(f) else Result.success(allUserChoice)
    }

}
