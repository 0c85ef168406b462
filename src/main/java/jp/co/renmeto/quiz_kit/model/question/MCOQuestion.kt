package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Multiple-choice question whose choices keep their order; each choice's answer kind comes from its text
 */
open class MCOQuestion : Question {

    constructor(quizCategory: QuizCategory, csvArray: Array<String>) : super(quizCategory, csvArray) {}

    /**
     * Choices keep their given order.
     */
    override val isRandomChoices: Boolean
        get() = false

    /**
     * Each choice is graded on its own, giving one answer kind per choice in the same order.
     */
    val myAnswerKinds: List<AnswerKind> by lazy { choices.map { answerForString(it) } }

    override val answerKinds: List<AnswerKind>
        get() = myAnswerKinds


}
