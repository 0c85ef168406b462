/*
 * Specializes the button question builder by swapping in its own content view holder, result
 * renderer and sound player, and by setting the only-Maru flag to false. The class is open, and
 * the Chukaiwa builder below builds on it.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.DefaultResultFormatter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer

open class ButtonFlexibleQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    /**
     * Always false here, so anything built from this flag gets false, such as the Chukaiwa sound
     * player.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Unlike the parent, this uses ButtonQuestionViewHolder, which gets only the description
        // id and no layout resource.
        return ButtonQuestionViewHolder(challengeActivity, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultRenderer {
        // Returns the shared INSTANCE, so every activity built by this class uses the same
        // renderer object.
        return DefaultResultFormatter.INSTANCE
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // Builds a new player with fixed flags instead of starting from the superclass player.
        return ChallengeSoundPlayer(true, false)
    }

}
