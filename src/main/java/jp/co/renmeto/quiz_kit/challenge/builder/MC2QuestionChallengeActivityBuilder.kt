/*
 * Multiple-choice builder that inherits all of MCQuestionChallengeActivityBuilder and changes only
 * the question content, which is built from the mc2 content layout with 2 passed to
 * MultipleChoiceViewHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder

open class MC2QuestionChallengeActivityBuilder: MCQuestionChallengeActivityBuilder() {

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
		QuestionContentViewHolder =
			MultipleChoiceViewHolder(challengeActivity,
				R.layout.qk_challenge_mc2_question_content,
				2)
}
