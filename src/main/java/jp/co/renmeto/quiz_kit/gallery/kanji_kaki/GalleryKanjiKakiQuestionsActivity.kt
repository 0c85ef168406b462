/*
 * Shows every question of one quiz category as a grid of square answer cells, and opening a cell
 * launches the detail gallery for that question. The category comes from the launching intent in
 * setupContent and is then used for the page detail, the style, the title and the grid's data
 * source. QuestionGridAdapter reads questions from a QuizCategoryQuestionsGalleryDataSource and
 * hands view creation and binding to QuestionCellFactory. quizCategory must be assigned before any
 * override that reads it runs.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.KanjiKakiGalleryLauncher
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

class GalleryKanjiKakiQuestionsActivity : CommonActivity() {
    private val pagePath = "gallery/quiz_categories"
    /**
     * Lateinit and assigned only in setupContent, so pageDetail, style and onCreate throw if they
     * read it before that call.
     */
    lateinit var quizCategory: QuizCategory

    override fun setupContent() {
        quizCategory = QuizCategoryIntents.getQuizCategory(intent)
    }

    override val layoutResId: Int
        get() = R.layout.qk_gallery_kanji_kaki_questions
    override val pageName: String
        get() = pagePath

    override val pageDetail: String
        get() = quizCategory.id

    override val style: QKStyle?
        get() = quizCategory.qkStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = quizCategory.description
        // The non-null assertion makes the activity crash if the layout has no qk_study_cells
        // grid.
        findViewById<GridView>(R.id.qk_study_cells)!!.adapter =
            QuestionGridAdapter(this, QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, null))
    }

    override fun hasFooterBanner(): Boolean {
        return true
    }

    /**
     * Reads its dimensions once when built, so every cell made by one factory has the same size
     * and text size.
     */
    class QuestionCellFactory(context: Context) {
        private val cellWidth: Int =
            context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width)
        private val cellTextSize: Int =
            context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize)
        /**
         * Width is used for both sides, so cells are square, and this one params object is shared
         * by every cell the factory creates.
         */
        private val cellLayoutParams: AbsListView.LayoutParams =
            AbsListView.LayoutParams(cellWidth, cellWidth)

        fun createView(parent: ViewGroup): View {
            val textView = TextView(parent.context)
            textView.layoutParams = cellLayoutParams
            textView.setBackgroundResource(R.drawable.qk_gallery_question_cell_background)
            textView.setTextColor(Color.BLACK)
            // Pixel units are used because getDimensionPixelSize has already turned the dimension
            // into pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize.toFloat())
            textView.gravity = Gravity.CENTER

            val quizKit = QuizKit
            // The app typeface is optional; when it is null the TextView keeps the platform
            // default.
            if (quizKit.app.challengeTextTypeFace != null) {
                textView.typeface = quizKit.app.challengeTextTypeFace
            }
            return textView
        }

        /**
         * The cast only holds for views made by createView, which is what getView passes in.
         */
        fun bindView(view: View, question: Question) {
            (view as TextView).text = question.answer
        }

    }

    inner class QuestionGridAdapter(context: Context, private val dataSource: GalleryDataSource) :
        BaseAdapter() {
        private val cellFactory = QuestionCellFactory(context)

        override fun getCount(): Int {
            return dataSource.questionsCount
        }

        override fun getItem(position: Int): Any {
            return dataSource.get(position)
        }

        override fun getItemId(position: Int): Long {
            // ０に固定
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val question = getItem(position) as Question
            // A recycled convertView skips creation and is only rebound, so the cell looks the
            // same either way.
            val v = convertView ?: cellFactory.createView(parent)
            cellFactory.bindView(v, question)

            // The listener is set again on every bind so that a recycled cell opens the question
            // it now shows, not the one it showed before.
            v.setOnClickListener {
                openQuestionDetail(question, this@GalleryKanjiKakiQuestionsActivity, it)
            }

            return v
        }

        private fun openQuestionDetail(
            question: Question,
            activity: GalleryKanjiKakiQuestionsActivity,
            it: View
        ) {
            // The launcher takes the question's own quizCategory rather than the activity's
            // quizCategory field.
            val launcher =
                KanjiKakiGalleryLauncher(
                    question.quizCategory,
                    question
                )
            launcher.launch(activity)
        }

    }
}
