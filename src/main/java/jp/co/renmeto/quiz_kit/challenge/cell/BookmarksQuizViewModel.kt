/*
 * Backs the bookmarks cell of the challenge list. Its renderer shows the bookmarks' name in a
 * fixed style. A click either launches a challenge built from the bookmarks or, when none are
 * saved, shows a message instead. The quiz given to the constructor is only returned as the study
 * object. On the message path the click locker is unlocked only from the OK button, since the
 * dialog cannot be cancelled.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppProvider
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class BookmarksQuizViewModel(model: Quiz,
                             private var bookmarks: QuizCategoryBookmarks,
                             clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker) {
    private val quiz: Quiz
    /**
     * Each read builds a new renderer bound to the current bookmarks.
     */
    override val renderer: QKViewModelCellRenderer<Quiz> get() {
        return BookmarksCellRenderer(bookmarks)
    }

    override val studyObject: Quiz
        get() = quiz

    /**
     * Ignores its arguments and only unlocks clickLocker.
     */
    private fun onNoBookmarksConfirm(dialog: DialogInterface?, which: Int) {
        clickLocker.unlock()
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(AppProvider.soundResources().selectQuizResID())
        // With no questions there is nothing to build a challenge from, so a non-cancelable
        // message is shown instead.
        if (bookmarks.questionsCount == 0) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                .setPositiveButton(activity.getString(R.string.qk_ok)) { dialog, which -> this.onNoBookmarksConfirm(dialog, which) }
                .setCancelable(false)
                .show()
        } else {
            // The challenge is created from the bookmarks at click time and started by the
            // launcher after a delay.
            ChallengeLauncher.startChallengeAfterDelay(activity, bookmarks.createQuiz(activity))
        }
    }

    private class BookmarksCellRenderer(private val bookmarks: QuizCategoryBookmarks) : QKViewModelCellRenderer<Quiz> {
        private class ViewHolder {
            var nameView: TextView? = null
        }

        override fun bindCell(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
            // The tag cast fails unless the view came from createView, which stores a ViewHolder
            // there.
            val viewHolder = view.tag as ViewHolder
            viewHolder.nameView!!.setText(bookmarks.name)
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val cellView: View = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

            // ViewHolderの初期化
            val viewHolder = ViewHolder()
            viewHolder.nameView = cellView.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
            cellView.tag = viewHolder
            val rootView: View = cellView.findViewById<View>(R.id.qk_study_object_cell)!!
            val quizImageView: ImageView = cellView.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
            // Background, icon and text colour are set once here, because bindCell only updates
            // the name.
            rootView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            quizImageView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz)
            if (viewHolder.nameView != null) {
                viewHolder.nameView!!.setTextColor(ContextCompat.getColor(parent.context,
                    R.color.qk_challenge_list_special_cell_text_color))
            }
            return cellView
        }
    }

    init {
        this.quiz = model
    }
}
