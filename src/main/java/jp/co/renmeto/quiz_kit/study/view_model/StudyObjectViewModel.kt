/*
 * Base class for the study list's cell view models. It passes the click lock, login flag and
 * message resource to CellViewModel, with defaults of no login and zero. It adds a two-step reset
 * flow: a yes/no prompt naming the study object, then, on yes, a reset, a save of the quiz data
 * and a done dialog. Both messages switch to a bookmark-aware wording when bookmarks are enabled.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.app.AlertDialog
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell view model of a study object.
 *
 */
abstract class StudyObjectViewModel @JvmOverloads constructor(
        clickLocker: ClickLocker,
        requiresLogin: Boolean = false,
        messageResID: Int = 0)
    : CellViewModel<StudyObject>(clickLocker, requiresLogin, messageResID) {

    /**
     * Nothing changes until the yes button is clicked; choosing no or dismissing the prompt leaves
     * the data as it was.
     */
    fun showResetDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        val messageResId = if (BookmarkFeature.isBookmarkEnabled(context))
            R.string.qk_settings_reset_study_object_message_with_bookmarks
        else
            R.string.qk_settings_reset_study_object_message
        builder.setMessage(context.getString(messageResId, studyObject.name))
                .setPositiveButton(context.getString(R.string.qk_yes)) { _, _ ->
                    studyObject.reset()
                    // Saving right after the reset makes the cleared state persist beyond memory.
                    QuizKit.model.saveQuiz()

                    val builder2 = AlertDialog.Builder(context)
                    // The bookmark setting is read again here rather than reused from the prompt,
                    // so the two checks happen at different times.
                    builder2.setMessage(context.getString(
                            if (BookmarkFeature.isBookmarkEnabled(context))
                                R.string.qk_settings_reset_study_object_message_done_with_bookmarks
                            else
                                R.string.qk_settings_reset_study_object_message_done,
                            studyObject.name))
                            .setPositiveButton(R.string.qk_ok, null).show()
                }
                .setNegativeButton(context.getString(R.string.qk_no), null)
                .show()
    }
}
