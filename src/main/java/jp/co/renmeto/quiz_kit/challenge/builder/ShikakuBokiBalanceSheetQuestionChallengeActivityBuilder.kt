/*
 * Shikaku builder for balance-sheet questions. It keeps everything from
 * ShikakuQuestionChallengeActivityBuilder, including its renderer and question-index flag, and
 * builds the question content through HTMLMCQuestionContentViewHolder's balance-sheet factory.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder: ShikakuQuestionChallengeActivityBuilder() {
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
		QuestionContentViewHolder =
			HTMLMCQuestionContentViewHolder.createBlanseSheetUseInputHTMLMCQuestionContentViewHolder(challengeActivity)
}
