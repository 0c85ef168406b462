/*
 * Renders challenge-list quiz cells in the special test-quiz style on top of the shared
 * QuizCellRenderer layout. bindCell first lets the base class bind, then recolours each text view
 * that is present and swaps the background. It then shows or hides the record and count fields
 * depending on canRecordQuiz and the category's challenge time. The stamp is always one fixed
 * image. A single shared instance is exposed through the companion object.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class ChallengeQuizCellRenderer : QuizCellRenderer() {
    companion object {
        @JvmField
        val instance: ChallengeQuizCellRenderer = ChallengeQuizCellRenderer()
    }

    override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        super.bindCell(view, viewModel, position)
        // A null tag makes holder null, and binding then stops after the base class's work. A tag
        // of another type would still fail the cast.
        val holder = view.tag as QuizCellRenderer.QuizCellViewHolder?
        if (holder == null) {
            return
        }
        // Every view below is null-checked, so fields missing from the layout are skipped.
        val color: Int = ContextCompat.getColor(view.context, R.color.qk_challenge_list_special_cell_text_color)
        if (holder.nameView != null) {
            holder.nameView!!.setTextColor(color)
            holder.nameView!!.setTypeface(holder.nameView!!.typeface, Typeface.BOLD)
        }
        if (holder.rootView != null) {
            holder.rootView!!.setBackgroundResource(R.drawable.qk_challenge_list_test_quiz_cell_background)
        }
        if (holder.descriptionView != null) {
            holder.descriptionView!!.setTextColor(color)
        }
        if (holder.mantenView != null) {
            holder.mantenView!!.setTextColor(color)
        }
        if (holder.mantenCountView != null) {
            holder.mantenCountView!!.setTextColor(color)
        }
        if (holder.countView != null) {
            holder.countView!!.setTextColor(color)
        }
        if (holder.recordSecondsView != null) {
            holder.recordSecondsView!!.setTextColor(color)
        }
        if (holder.secondsView != null) {
            holder.secondsView!!.setTextColor(color)
        }
        val context = view.getContext()
        // Recordable cells show the time and count fields only when challengeTime is positive. For
        // example, a challengeTime of 0 hides both seconds views but leaves countView as the base
        // binding set it.
        if (canRecordQuiz(context, viewModel.studyObject)) {
            if (viewModel.studyObject.quizCategory.challengeTime > 0) {
                if (holder.recordSecondsView != null) {
                    holder.recordSecondsView!!.visibility = View.VISIBLE
                }
                if (holder.secondsView != null) {
                    holder.secondsView!!.visibility = View.VISIBLE
                }
                if (holder.countView != null) {
                    holder.countView!!.visibility = View.VISIBLE
                }
            } else {
                if (holder.recordSecondsView != null) {
                    holder.recordSecondsView!!.visibility = View.GONE
                }
                if (holder.secondsView != null) {
                    holder.secondsView!!.visibility = View.GONE
                }
            }
        } else {
            if (holder.nameView != null) {
                // This branch is reached when canRecordQuiz returned false, so with an unchanged
                // result this takes the full cell layout height. That lets the name fill the space
                // freed by the fields hidden below.
                val height: Int = view.getContext().resources.getDimensionPixelSize(
                    if (canRecordQuiz(context,
                            viewModel.studyObject))
                        R.dimen.qk_challenge_list_quiz_cell_name_layout_height
                    else
                        R.dimen.qk_challenge_list_quiz_cell_layout_height)
                val params: ViewGroup.LayoutParams = holder.nameView!!.layoutParams
                params.height = height
                holder.nameView!!.layoutParams = params
            }
            if (holder.mantenCountView != null) {
                holder.mantenCountView!!.visibility = View.GONE
            }
            if (holder.mantenView != null) {
                holder.mantenView!!.visibility = View.GONE
            }
            if (holder.countView != null) {
                holder.countView!!.visibility = View.GONE
            }
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView!!.visibility = View.GONE
            }
            if (holder.secondsView != null) {
                holder.secondsView!!.visibility = View.GONE
            }
        }
    }

    /**
     * clearCount and isChallenging are ignored, so every test-quiz cell gets the same stamp.
     */
    override fun bindStampImage(holder: QuizCellRenderer.QuizCellViewHolder, quiz: Quiz, clearCount: Int, isChallenging: Boolean) {
        if (holder.quizImageView != null) {
            holder.quizImageView!!.setImageResource(R.drawable.qk_challenge_list_test_quiz)
        }
    }

    /**
     * Recording is off when the test-quiz feature is both enabled and has a subject. Otherwise the
     * quiz's own quizRecordable flag decides. For example, enabled without a subject falls through
     * to quizRecordable.
     */
    fun canRecordQuiz(context: Context, quiz: Quiz): Boolean {
        val feature = TestQuizFeature
        return if (feature.isTestQuizEnabled(context) &&
                feature.isTestQuizHasSubject(context)) {
            false
        } else quiz.quizRecordable
    }
}
