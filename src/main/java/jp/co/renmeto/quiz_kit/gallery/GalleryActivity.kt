/*
 * Lists every quiz category of every subject in QuizKit.model in one ListView, in subject order
 * and then category order. Tapping a row opens GalleryKanjiKakiQuestionsActivity for that
 * category. QuizCategoryCellFactory inflates each row and stores a QuizCategoryCellHolder holding
 * the name view as the row's tag. bindCell reads that tag back, so it only works on rows that
 * createCell made. The adapter reuses convertView rows and rebinds the text and click listener on
 * each getView.
 */
package jp.co.renmeto.quiz_kit.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory

class GalleryActivity : CommonActivity() {

    private val screenId = "gallery"

    override val layoutResId: Int
        get() = R.layout.qk_list_simple_background
    override val pageName: String
        get() = screenId
    override val pageDetail: String
        get() = ""

    override fun hasFooterBanner(): Boolean {
        return true
    }

    /**
     * Left empty; the list is built in onCreate instead.
     */
    override fun setupContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_gallery)

        val list = ArrayList<QuizCategory>()
        for (subject in QuizKit.model.subjects) {
            for (category in subject.quizCategories) {
                list.add(category)
            }
        }
        // The layout from layoutResId must contain qk_study_cells; otherwise !! throws.
        val cells = findViewById<ListView>(R.id.qk_study_cells)!!
        cells.adapter = QuizCategoryAdapter(this, list)
        // The value is in raw pixels, not dp.
        cells.dividerHeight = 2
    }

    /**
     * Resource id 0 is never inflated, because getView builds every row itself.
     */
    inner class QuizCategoryAdapter(context: Context, objects: List<QuizCategory>) : ArrayAdapter<QuizCategory>(context, 0, objects) {
        var cellFactory = QuizCategoryCellFactory(context, R.layout.qk_gallery_quiz_category_row)
            private set

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var cell = convertView
            if (null == cell) {
                cell = cellFactory.createCell(context, parent)
            }

            val quizCategory = getItem(position)
            // With a null item the row is returned unbound.
            if (null != quizCategory) {
                cellFactory.bindCell(cell, quizCategory)
                // The listener is replaced on every bind, so a reused row opens the category it
                // now shows.
                cell!!.setOnClickListener {
                    context.startActivity(QuizCategoryIntents.putQuizCategory(
                            Intent(context, GalleryKanjiKakiQuestionsActivity::class.java),
                            quizCategory))
                }
            }

            return cell
        }
    }

    open class QuizCategoryCellFactory(context: Context?, private val layoutId: Int) {
        private var inflater: LayoutInflater = LayoutInflater.from(context)

        fun bindCell(root: View?, quizCategory: QuizCategory) {
            // root must be a view made by createCell; a null root or another kind of tag makes the
            // cast throw.
            val holder = root?.tag as QuizCategoryCellHolder
            holder.nameView?.text = quizCategory.description
        }

        fun createCell(context: Context?, parent: ViewGroup?): View {
            // With attachToRoot false, parent only supplies layout params; the ListView adds the
            // row itself.
            val cell = inflater.inflate(layoutId, parent, false) as ViewGroup
            val holder = QuizCategoryCellHolder()
            holder.nameView = cell.findViewById<View>(R.id.qk_gallery_quiz_category_cell_name) as TextView
            cell.tag = holder
            return cell
        }
    }

    /**
     * Caches the name view so that binding needs no findViewById.
     */
    class QuizCategoryCellHolder {
        var nameView: TextView? = null
    }

}
