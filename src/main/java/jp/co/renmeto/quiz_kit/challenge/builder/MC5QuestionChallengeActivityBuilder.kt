/*
 * Multiple-choice builder that swaps in the mc5 content layout, with 5 passed to
 * MultipleChoiceViewHolder, and its own row layout for question cells. Everything else comes from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.QuestionCellFactory

class MC5QuestionChallengeActivityBuilder: MCQuestionChallengeActivityBuilder() {
	override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity):
		QuestionCellViewRenderer {
		// Rows are inflated from qk_mc5_question_row through the activity's LayoutInflater.
		return QuestionCellFactory(LayoutInflater.from(challengeActivity),
			R.layout.qk_mc5_question_row)
	}

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
		QuestionContentViewHolder =
			MultipleChoiceViewHolder(challengeActivity,
				R.layout.qk_challenge_mc5_question_content,
				5)
}
