/*
 * Open base for the Shikaku builders: an HTML multiple-choice builder that turns on question-index
 * rendering in the description view and renders results with ShikakuBokiShiwakeRenderer.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeRenderer

open class ShikakuQuestionChallengeActivityBuilder: HTMLMCQuestionChallengeActivityBuilder() {

	override val isDescriptionViewRenderQuestionIndex = true

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity):
		ResultRenderer = ShikakuBokiShiwakeRenderer()
}
