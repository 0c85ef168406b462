/*
 * Builder for shiwake questions that extends HTMLMCQuestionChallengeActivityBuilder directly, not
 * ShikakuQuestionChallengeActivityBuilder. It therefore sets the question-index flag itself and
 * pairs ShikakuBokiShiwakeContentViewHolder with ShikakuBokiShiwakeAnswerRenderer instead of
 * ShikakuBokiShiwakeRenderer, plus its own description string.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeAnswerRenderer
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeContentViewHolder

class ShikakuBokiShiwakeQuestionChallengeActivityBuilder: HTMLMCQuestionChallengeActivityBuilder() {

	override val isDescriptionViewRenderQuestionIndex = true

	/**
	 * A getter, so the resource id is read on each access rather than stored in a field.
	 */
	override val challengeDescriptionResID: Int
		get() = R.string.qk_challenge_description_shikaku_boki_shiwake

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
		QuestionContentViewHolder =
			ShikakuBokiShiwakeContentViewHolder(challengeActivity)

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity):
		ResultRenderer = ShikakuBokiShiwakeAnswerRenderer()
}
