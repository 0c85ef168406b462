/*
 * Defines the common contract for the views that show one answered question as a cell in a
 * challenge result list. Subclasses supply the layout ID, inflate the cell, create a
 * ChallengeResultViews holder, attach it to the view and fill it from the challenge service, a
 * ResultRenderer and the UserChoice. The companion picks the answer icon.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

abstract class QuestionCellViewRenderer(bookmarkEnabled: Boolean) {
    /**
     * Fixed when the renderer is built; nothing here changes it afterwards.
     */
    val isBookmarkEnabled: Boolean = bookmarkEnabled

    abstract fun inflateCell(activity: Activity, parent: ViewGroup): View

    abstract fun updateView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice
    )

    protected abstract fun bindHolder(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice,
        holder: ChallengeResultViews
    )

    protected abstract val cellLayoutId: Int

    protected abstract fun createHolder(): ChallengeResultViews
    protected abstract fun attachHolder(view: ViewGroup, holder: ChallengeResultViews)

    companion object {
        // MARU, SANKAKU and BATSU each map to their own drawable. A null kind, or any other value,
        // falls back to the timeover icon.
        fun answerIconResource(kind: AnswerKind?): Int =
            when (kind) {
                AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
                AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
                AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
                else -> R.drawable.qk_challenge_result_answer_timeover
            }
    }
}
