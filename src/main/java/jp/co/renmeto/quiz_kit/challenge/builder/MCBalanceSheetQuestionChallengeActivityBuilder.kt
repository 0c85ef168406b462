/*
 * Builds balance-sheet multiple-choice questions on top of
 * HTMLMCSimpleQuestionChallengeActivityBuilder rather than MCQuestionChallengeActivityBuilder. It
 * replaces only the content holder, using the balance-sheet layout with 6 passed to
 * MultipleChoiceViewHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder

class MCBalanceSheetQuestionChallengeActivityBuilder: HTMLMCSimpleQuestionChallengeActivityBuilder() {
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
		return MultipleChoiceViewHolder(challengeActivity,
						  R.layout.qk_challenge_mc_balance_sheet_question_content,
						  6)
	}
}
