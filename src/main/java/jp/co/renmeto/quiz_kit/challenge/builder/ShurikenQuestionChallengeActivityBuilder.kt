/*
 * Builder for shuriken questions. On top of DefaultChallengeActivityBuilder it sets the shuriken
 * description string and uses ShurikenChallengePresenter, built from the shuriken content layout
 * and its description view id, as the question content holder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenChallengePresenter

open class ShurikenQuestionChallengeActivityBuilder: DefaultChallengeActivityBuilder() {

	override val challengeDescriptionResID: Int
		get() = R.string.qk_challenge_description_shuriken

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
		QuestionContentViewHolder {
		return ShurikenChallengePresenter(challengeActivity,
			R.layout.qk_challenge_shuriken_question_content,
			R.id.qk_challenge_question_description)
	}
}
