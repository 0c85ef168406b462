/*
 * Plays a category's video in the YouTube standalone player. It reports that an online check is
 * needed and supplies the matching offline prompt, and it renders list cells with its own static
 * renderers. On open it plays the select sound and builds the player intent with the category
 * description as the video id. It then either starts the player or shows the service-missing
 * dialog when no activity can handle the intent.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import android.content.Intent
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeStandalonePlayer
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ResourceCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

internal class YouTubeStudyContentManager private constructor() : StudyContentManager() {
    override val isCheckOnline: Boolean
        get() {
            return true
        }

    /**
     * Queries the package manager for activities matching the intent, with flags 0. Returns true
     * when at least one exists, so startActivity is only reached for an intent that something can
     * handle.
     */
    private fun canResolveIntent(
        activity: Activity,
        intent: Intent
    ): Boolean {
        val resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0)

        return !resolveInfo.isEmpty()
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return StudyObjectStudyContentCellRederer
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return StudyContentCellRederer
    }

    override fun offlinePromptMessageResourceID(): Int {
        return R.string.qk_youtube_study_content_offline_prompt_message
    }

    override fun openStudyContent(
        quizCategory: QuizCategory,
        activity: Activity
    ) {
        GR.i()
            .oggSoundPlayer
            .play(QuizKit.style.selectStudyObjectResID())

        // The description field is passed as the video id, so for this type it must hold the id
        // itself.
        val videoId = quizCategory.description
        // The arguments after the video id are: start at 0 ms, no autoplay, no lightbox mode. The
        // developer key is read from the qk_google_project_id string.
        val playerIntent = YouTubeStandalonePlayer.createVideoIntent(
            activity,
            activity.getString(R.string.qk_google_project_id),
            videoId,
            0,
            false,
            false
        )

        // When no intent comes back, nothing further happens, although the sound has already
        // played.
        if (playerIntent != null) {
            if (canResolveIntent(activity, playerIntent)) {
                activity.startActivity(playerIntent)
            } else {
                // Shows the library's standard dialog for a missing YouTube service, with
                // REQ_RESOLVE_SERVICE_MISSING as the request code for any resolution it starts.
                YouTubeInitializationResult.SERVICE_MISSING
                    .getErrorDialog(activity, REQ_RESOLVE_SERVICE_MISSING)
                    .show()
            }
        }
    }

    companion object {
        val I: YouTubeStudyContentManager = YouTubeStudyContentManager()

        val StudyContentCellRederer: ResourceCellRenderer<Quiz> =
            ResourceCellRenderer(
                R.string.qk_youtube_study_content_name,
                R.drawable.qk_challenge_list_youtube_study_content_cell_background
            )
        val StudyObjectStudyContentCellRederer: ResourceCellRenderer<StudyObject> =
            ResourceCellRenderer(
                R.string.qk_youtube_study_content_name,
                R.drawable.qk_challenge_list_youtube_study_content_cell_background
            )
        private const val REQ_START_STANDALONE_PLAYER = 1
        private const val REQ_RESOLVE_SERVICE_MISSING = 2
    }
}
