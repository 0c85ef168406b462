package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Gallery of all the questions of one category, starting at initQuestion when it is one of them.
 */
class QuizCategoryQuestionsGalleryDataSource(private val questions: QuizCategoryQuestions, initQuestion: Question?)
    : GalleryDataSource(questions.quizCategory.name, questions.quizCategory.qkStyle) {

    init {
        initQuestion?.let { currentIndex = maxOf(questions.indexOf(it), 0) }
    }

    override fun get(at: Int): Question = questions.get(at)

    override val currentQuestion: Question get() = questions.get(currentIndex)

    override val currentAnswerKind: AnswerKind? get() = null

    override val questionsCount: Int get() = questions.questionsCount

    override val isShowAnswerKind: Boolean get() = false
}
