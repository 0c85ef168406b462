package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Makes the questions of a category whose question class name ends in "Generator". Implementations
 * live in model.question.generator and are built through a no-argument constructor.
 */
interface QuestionGenerator {
    val questionsCount: Int
    val survivalChallengeParam: SurvivalChallengeParam
    fun next(quizCategory: QuizCategory): Question
}
