/*
 * Renders a quiz as a grid cell showing its 1-based position, a pass/fail/play icon and a score.
 * createView inflates the layout and stores a GridCellViewHolder in the view's tag. bindCell reads
 * that tag back, so it may only receive views made by createView. The renderer holds no per-cell
 * state, which lets the single shared instance serve every cell.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class ChallengeGridQuizCellRenderer : QKViewModelCellRenderer<Quiz> {
    companion object {
        val instance = ChallengeGridQuizCellRenderer()
    }

    inner class GridCellViewHolder(view: View) {
        val numberView: TextView
        val imageView: ImageView
        val textView: TextView

        init {
            // The !! makes construction fail at once if the inflated layout lacks one of these
            // ids.
            numberView = view.findViewById(R.id.qk_quiz_cell_number)!!
            imageView = view.findViewById(R.id.qk_quiz_cell_quiz_image)!!
            textView = view.findViewById(R.id.qk_quiz_cell_text)!!
        }
    }

    override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        val study = viewModel.studyObject
        // This non-null cast throws if the tag is missing or of another type.
        val gridCellViewHolder = view.tag as ChallengeGridQuizCellRenderer.GridCellViewHolder
        gridCellViewHolder.numberView.text = (position + 1).toString()
        // Until at least one question has been challenged, the cell shows the play icon and a
        // dashed score instead of a percentage.
        if (study.cachedChallengedQuestionsCount > 0) {
            // The rate is cleared questions over answerCount, not over challenged questions. For
            // example, 8 cleared of 10 gives 80.0, which passes.
            val rate = study.cachedClearedQuestionsCount.toFloat() / study.answerCount * 100
            // toInt truncates, so 79.9 becomes 79 and is shown as failed.
            val rawPercentage = rate.toInt()
            if (80 <= rawPercentage) { // 80 points or more counts as passed
                gridCellViewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_passed)
                gridCellViewHolder.textView.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.qk_challenge_grid_quiz_cell_text_passed_color
                    )
                )
            } else {
                gridCellViewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_failed)
                gridCellViewHolder.textView.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.qk_challenge_grid_quiz_cell_text_failed_color
                    )
                )
            }
            gridCellViewHolder.textView.text = "$rawPercentage 点"
        } else {
            gridCellViewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_play)
            gridCellViewHolder.textView.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.qk_challenge_grid_quiz_cell_text_play_color
                )
            )
            gridCellViewHolder.textView.text = "--- 点"
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val convertView = inflater.inflate(R.layout.qk_quiz_grid_cell, parent, false)
        val holder = GridCellViewHolder(convertView)
        convertView.tag = holder
        return convertView
    }
}
