/*
 * Variant of the MC2 builder that changes only the question content: a MultipleChoiceViewHolder
 * inflated from qk_challenge_mc2_char1_question_content with the argument 2, with all other parts
 * inherited.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder

class MC2Char1QuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceViewHolder(
            challengeActivity,
            R.layout.qk_challenge_mc2_char1_question_content,
            2
        )
    }
}
