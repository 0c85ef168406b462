/*
 * Backs a list cell for a subject's bookmarks. The cell is drawn by a checkmark renderer. A tap
 * plays the quiz-select sound, then does one of two things: it starts a challenge from a quiz
 * built from the bookmarks, or, when there are no bookmarked questions, it shows a message dialog.
 * In that empty case the click lock held by the base class is released from the dialog's OK
 * button.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ChallengeLauncher
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.SubjectBookmarks
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of bookmarks.
 *
 */
class BookmarksViewModel(private val model: SubjectBookmarks, clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {

    override val studyObject: SubjectBookmarks get() {
        return model
    }

    /**
     * A new CheckmarkCellRenderer is built on every read of this property rather than cached.
     */
    override val renderer: QKViewModelCellRenderer<StudyObject> get() {
        return CheckmarkCellRenderer()
    }

    override fun onClick(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizKit.style.selectQuizResID())

        // With zero questions no quiz can be built, so the message dialog takes the place of the
        // challenge launch.
        if (studyObject.questionsCount == 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
            builder.setPositiveButton(activity.getString(R.string.qk_ok)) { _, _ -> clickLocker.unlock() }
            // The dialog cannot be cancelled, so OK is the only way to close it and unlock always
            // runs before the user can tap again.
            builder.setCancelable(false)
            builder.show()
        } else {
            // チャレンジを始める
            ChallengeLauncher.startChallengeAfterDelay(activity, studyObject.createQuiz(activity))
        }
    }
}
