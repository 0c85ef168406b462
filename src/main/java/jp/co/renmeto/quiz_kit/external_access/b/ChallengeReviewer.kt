/*
 * Shows the review dialog after a cleared challenge, at most once for the stored default
 * preferences. promptReview checks a stored boolean and the challenge result, sets the flag, and
 * then asks ReviewService to show the dialog. The flag stays set whether the user answers yes, no,
 * or neither.
 */
package jp.co.renmeto.quiz_kit.external_access.b

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * チャレンジをクリアしたとき、まだ表示していなければ一度だけレビューダイアログを表示する。
 */
class ChallengeReviewer private constructor() {
    fun promptReview(activity: FragmentActivity, challenge: Challenge) {
        if (isEligibleForReview(activity, challenge)) {
            // Marking happens before showing, so the dialog is not offered again even if it is
            // closed without an answer.
            markReviewed(activity);

            ReviewService.instance.showReviewDialog(activity)
        }
    }

    private fun isEligibleForReview(
        activity: FragmentActivity,
        challenge: Challenge
    ): Boolean {
        if (isReviewed(activity)) {
            return false
        }

        // A null result counts as not cleared.
        return challenge.result?.isClear ?: false
    }

    private fun isReviewed(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(PREFERENCES_KEY_CHALLENGE_RESULT_IS_REVIEWED, false)
    }


    private fun markReviewed(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(PREFERENCES_KEY_CHALLENGE_RESULT_IS_REVIEWED, true)
        editor.apply()
    }

    companion object {
        /**
         * This key is separate from ReviewService's keys, so the use-count path neither reads nor
         * sets it.
         */
        private const val PREFERENCES_KEY_CHALLENGE_RESULT_IS_REVIEWED =
            "challenge_result_review_service_is_reviewed"

        val instance = ChallengeReviewer()
    }
}
