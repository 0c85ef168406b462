/*
 * Feeds a gallery from a fixed list of questions and a parallel list of answer kinds, matched by
 * index. The style comes from the first question's category, or is null for an empty list.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Gallery of the questions of one challenge, each with the answer kind the user got.
 */
class SelectedQuestionsGalleryDataSource(
    title: String,
    private val questions: List<Question>,
    private val answerKinds: List<AnswerKind>,
    initQuestion: Question?
) : GalleryDataSource(title, questions.firstOrNull()?.quizCategory?.qkStyle) {

    init {
        // A question missing from the list gives indexOf -1, which maxOf turns into 0, the first
        // question.
        initQuestion?.let { currentIndex = maxOf(questions.indexOf(it), 0) }
    }

    override fun get(at: Int): Question = questions[at]

    override val currentQuestion: Question get() = questions[currentIndex]

    /**
     * An answer-kind list shorter than the question list yields null here.
     */
    override val currentAnswerKind: AnswerKind? get() = answerKinds.getOrNull(currentIndex)

    override val questionsCount: Int get() = questions.size

    override val isShowAnswerKind: Boolean get() = true
}
