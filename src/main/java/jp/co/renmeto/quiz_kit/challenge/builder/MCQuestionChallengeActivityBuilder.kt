/*
 * Base for the multiple-choice builders. On top of DefaultChallengeActivityBuilder it supplies a
 * MultipleChoiceViewHolder for question content, an instruction dialog as the challenge listener,
 * MaruBatsuResultFormatter for result content and a survival parameter picked by question type.
 * The MC2, MC3 and MC5 builders subclass it and replace only the content holder, plus the cell
 * renderer in MC5.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.listener.ChallengeListener
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeInstructionDialog
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.MaruBatsuResultFormatter
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class MCQuestionChallengeActivityBuilder: DefaultChallengeActivityBuilder(),
												  ChallengeActivityBuilderInterface {

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
		MultipleChoiceViewHolder(challengeActivity)

	override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity):
		ChallengeListener = ChallengeInstructionDialog()

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity):
		ResultRenderer = MaruBatsuResultFormatter()

	override val isQuestionEffectViewShowOnlyMaru: Boolean = false


	/**
	 * Example: a category whose questionType.isDescription is true gets MC_DESCRIPTION_PARAM, and
	 * any other category gets MC_WORD_PARAM.
	 */
	override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
		return if (quizCategory.questionType.isDescription) {
			SurvivalChallengeParam.MC_DESCRIPTION_PARAM
		} else {
			SurvivalChallengeParam.MC_WORD_PARAM
		}
	}
	
}
