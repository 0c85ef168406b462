/*
 * Builds challenges on the MC2 builder with bookmarks off, BlankChoiceMasked results, an
 * AutoAdvanceResultViewHolder and no menu action, and marks them as Daimon.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.AutoAdvanceResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NoopMenuItemHandler
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.maskedblank.BlankChoiceMasked
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

class EisakubunQuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {
    /**
     * Returns the no-op handler even when challengeTime is positive, so the time label from the
     * default builder never appears.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        return NoopMenuItemHandler
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity) = false

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        return BlankChoiceMasked(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    /**
     * The effect view holder argument is not passed on, and the second argument is fixed at true.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return AutoAdvanceResultViewHolder(challengeActivity, true)
    }

    override val isDaimon: Boolean
        get() = true
}
