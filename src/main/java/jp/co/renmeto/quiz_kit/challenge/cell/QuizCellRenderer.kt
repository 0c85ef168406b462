/*
 * Default list-cell renderer for a quiz. createView inflates qk_quiz_cell and tags it with a
 * QuizCellViewHolder. bindCell fills only the views that the layout actually contains, since every
 * holder field is nullable and is checked before use. It shows the name, description and
 * mantenCount, and the record time when the quiz's category is timed. The stamp image is chosen in
 * bindStampImage, which is open so subclasses can change how stamps are picked. A shared
 * defaultInstance exists, and the fallback images come from the style once, at construction.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.DrillProgressFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.jvm.JvmField

open class QuizCellRenderer : QKViewModelCellRenderer<Quiz> {
    /**
     * Fallback stamp images, cycled by cell position when no other stamp applies.
     */
    private val drawableResIds: IntArray

    companion object {
        @JvmField
        val defaultInstance = QuizCellRenderer()
    }

    init {
        drawableResIds = QuizKit.style.drillChallengeListQuizImageResIDs()
    }

    override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        val quiz = viewModel.studyObject
        // Quietly skips views whose tag is not a QuizCellViewHolder, for example views that
        // createView did not produce.
        val holder = view.tag as QuizCellViewHolder? ?: return
        val context = view.context

        bindStampImage(holder, quiz, position, DrillProgressFeature.isDrillProgressEnabled(context))
        if (holder.nameView != null) {
            ScreenHelper.setHtmlOrText(holder.nameView, quiz.name)
        }
        if (holder.descriptionView != null) {
            holder.descriptionView.text = quiz.description
        }
        if (holder.mantenCountView != null) {
            holder.mantenCountView!!.text = quiz.mantenCount.toString()
        }
        if (holder.mantenView != null) {
            holder.mantenView!!.setText(QuizKit.app.appType.mantenNameResIDFromQuiz(quiz))
        }
        // Both branches set visibility explicitly because list cells are reused. Without the GONE
        // branch, a view recycled from a timed quiz would keep showing its record.
        if (quiz.quizCategory.challengeTime > 0) {
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView!!.visibility = View.VISIBLE
            }
            if (holder.secondsView != null) {
                holder.secondsView!!.visibility = View.VISIBLE
            }
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView!!.text = quiz.recordTimeString
            }
        } else {
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView!!.visibility = View.GONE
            }
            if (holder.secondsView != null) {
                holder.secondsView!!.visibility = View.GONE
            }
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val convertView = inflater.inflate(R.layout.qk_quiz_cell, parent, false)
        val holder = QuizCellViewHolder(convertView)
        convertView.tag = holder
        return convertView
    }

    protected open fun bindStampImage(
        holder: QuizCellViewHolder,
        quiz: Quiz,
        position: Int,
        isDrillProgressEnabled: Boolean
    ) {
        if (holder.quizImageView != null) {
            val stampResourceId: Int
            // The first match wins: 3 or more gives the master stamp, 2 perfect, 1 good. Below
            // that, the progress stamp is used only when drill progress is on and some question
            // has been challenged; otherwise the fallback image is used.
            if (3 <= quiz.mantenCount) {
                stampResourceId = R.drawable.qk_challenge_list_stamp_master
            } else if (quiz.mantenCount == 2) {
                stampResourceId = R.drawable.qk_challenge_list_stamp_perfect
            } else if (quiz.mantenCount == 1) {
                stampResourceId = R.drawable.qk_challenge_list_stamp_good
            } else if (isDrillProgressEnabled && 0 < quiz.cachedChallengedQuestionsCount) {
                stampResourceId = R.drawable.qk_challenge_list_progress
            } else {
                // With 4 fallback images, position 6 uses index 6 % 4 = 2, so the images repeat
                // down the list.
                stampResourceId = this.drawableResIds[position % this.drawableResIds.size]
            }
            holder.quizImageView!!.setImageResource(stampResourceId)
        }
    }

    /**
     * Looks up every optional subview once per inflated cell, leaving null for any id the layout
     * lacks.
     */
    protected class QuizCellViewHolder(parentView: View) {
        val rootView: View?
        val quizImageView: ImageView?
        val nameView: TextView?
        val descriptionView: TextView?
        val mantenView: TextView?
        val mantenCountView: TextView?
        val countView: TextView?
        val recordSecondsView: TextView?
        val secondsView: TextView?

        init {
            this.rootView = parentView.findViewById(R.id.qk_quiz_cell)
            this.quizImageView = parentView.findViewById<ImageView?>(R.id.qk_quiz_cell_quiz_image_view)
            // On small screens the name is scaled down (in pixels) and gets the app typeface
            this.nameView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_name)?.also { textView ->
                val helper = ScreenHelper
                if (helper.isSmallScreen) {
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        helper.scaleForSmallScreen(textView.textSize.toInt()).toFloat()
                    )
                    helper.applyAppTypeface(textView)
                }
            }
            this.descriptionView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_description)
            this.mantenView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_manten)
            this.mantenCountView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_manten_count)
            this.countView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_count)
            this.recordSecondsView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_record_seconds)
            this.secondsView = parentView.findViewById<TextView?>(R.id.qk_quiz_cell_seconds)
        }
    }
}
