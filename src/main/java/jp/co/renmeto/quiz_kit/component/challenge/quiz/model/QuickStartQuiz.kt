/*
 * A five-question quiz over a category drawn at random when constructed; its answers are not
 * recorded and its random questions come from that category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.Quiz

class QuickStartQuiz : Quiz(QuizKit.model
    .getQuizCategoryAtRandom(), "quick_start_quiz", "クイックスタート", "", 0, 5, "", listOf()) {
    override val questionRecordable: Boolean
        get() = false

    override fun questionAtRandom() = quizCategory.questionAtRandom()
}
