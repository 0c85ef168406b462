package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The gallery of a category's questions, shown as a cell next to the category. Enabled by column
 * 12 of the category CSV. It keeps no progress of its own.
 */
class QuizCategoryGallery(val quizCategory: QuizCategory, val enabled: Boolean)
    : StudyObject(quizCategory.id, quizCategory.name, quizCategory.description, quizCategory.imageResID) {

    override val logName = "galleries"

    override fun questionAtRandom(): Question = quizCategory.questions.random()
    override val questionsCount get() = quizCategory.questionsCount
    override val challengedQuestionsCount get() = quizCategory.challengedQuestionsCount
    override val clearedQuestionsCount get() = quizCategory.clearedQuestionsCount
    override val score get() = quizCategory.score
    override val maxScore get() = quizCategory.maxScore

    override fun reset() {
    }
}
