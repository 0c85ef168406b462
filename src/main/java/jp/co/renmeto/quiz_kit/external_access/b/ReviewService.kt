/*
 * Counts uses in default shared preferences and shows ReviewDialog when the count reaches exactly
 * two. promptIfDue increments first and then tests. The first call stores 1 and shows nothing, the
 * second stores 2 and shows the dialog, and later calls store 3, 4 and so on without showing it.
 * showReviewDialog wires the dialog's buttons so they store the rated or declined flags.
 */
package jp.co.renmeto.quiz_kit.external_access.b

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.external_access.a.ReviewDialog

/**
 * 利用回数を数え、2回目の利用時にレビューダイアログを表示する。
 */

class ReviewService private constructor() {

    fun promptIfDue(activity: FragmentActivity) {
        val useCount = incrementUseCount(activity)
        if (isPromptCount(useCount)) {
            showReviewDialog(activity)
        }
    }

    fun getUseCount(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(PREFERENCES_KEY_USE_COUNT, 0)
    }

    private fun isPromptCount(useCount: Int): Boolean {
        // Equality rather than >= means the dialog appears on one use only; a count already past 2
        // never prompts again.
        return useCount == 2
    }

    /**
     * Returns the new count. The read and the write are separate steps, so two overlapping calls
     * could store the same value.
     */
    fun incrementUseCount(context: Context): Int {
        val useCount = getUseCount(context) + 1
        val editor =
            PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt(PREFERENCES_KEY_USE_COUNT, useCount)
        // apply() writes asynchronously, but the returned value is already the new count.
        editor.apply()
        return useCount
    }

    /**
     * Each call creates a new ReviewDialog and adds it to the activity's support fragment manager.
     */
    fun showReviewDialog(activity: FragmentActivity) {

        val dialog = ReviewDialog()
        // Each listener captures the activity, so the flag is written to the same default
        // preferences as the count.
        dialog.yesClickListener = View.OnClickListener { markRated(activity) }
        dialog.noClickListener = View.OnClickListener { markDeclined(activity) }
        dialog.showDialog(activity.supportFragmentManager)
    }

    private fun markRated(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(PREFERENCES_KEY_IS_RATED, true)
        editor.apply()
    }

    private fun markDeclined(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(PREFERENCES_KEY_IS_DECLINED, true)
        editor.apply()
    }

    companion object {
        private const val PREFERENCES_KEY_USE_COUNT = "review_service_use_count"
        private const val PREFERENCES_KEY_IS_DECLINED = "review_service_is_declined"
        private const val PREFERENCES_KEY_IS_RATED = "review_service_is_rated"

        val instance = ReviewService()
    }
}
