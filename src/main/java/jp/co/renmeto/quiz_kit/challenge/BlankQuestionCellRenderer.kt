/*
 * Supplies an empty cell for question lists, with bookmarks turned off by passing false to the
 * base renderer. Only two members do anything: inflateCell returns a bare View, and updateView
 * leaves it untouched. The holder-based members throw AbstractMethodError, so any caller that
 * reaches createHolder, attachHolder, cellLayoutId or bindHolder fails at runtime.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

object BlankQuestionCellRenderer :
    QuestionCellViewRenderer(false) {

    override fun createHolder(): ChallengeResultViews {
        throw AbstractMethodError()
    }

    override fun attachHolder(rootView: ViewGroup, holder: ChallengeResultViews) {
        throw AbstractMethodError()
    }

    override val cellLayoutId: Int
        get() {
            throw AbstractMethodError()
        }

    override fun inflateCell(activity: Activity, parent: ViewGroup): View {
        // The view gets no layout and no tag, and updateView here never reads one back.
        return View(activity)
    }

    override fun updateView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice
    ) {
    }

    override fun bindHolder(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: ResultRenderer,
        userChoice: UserChoice,
        holder: ChallengeResultViews
    ) {
        throw AbstractMethodError()
    }
}
