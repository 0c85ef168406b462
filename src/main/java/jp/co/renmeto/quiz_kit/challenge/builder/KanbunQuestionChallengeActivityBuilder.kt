/*
 * Shuriken-style challenge that changes only the result effect. It uses an
 * IconQuestionResultEffectViewHolder given the show-only-maru flag, the renderer's
 * hasAnswerExplanation and true, so questionResultContentGenerator must be available when it is
 * built.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder

class KanbunQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder() {
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return IconQuestionResultEffectViewHolder(
            challengeActivity,
            isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.hasAnswerExplanation,
            true
        )
    }
}
