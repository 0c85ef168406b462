/*
 * Wraps another quiz: it copies that quiz's category, name, image and answer count under an ID
 * prefixed with "todays_deep_link_quiz". Next, previous and same quiz return itself, its questions
 * come from the source quiz, answers are recorded, and the top button, next button and retry ad
 * are all hidden.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class TodaysDeepLinkQuiz(private val sourceQuiz: Quiz) : Quiz(sourceQuiz.quizCategory, "todays_deep_link_quiz" + sourceQuiz.id, sourceQuiz.name, "", sourceQuiz.imageResID, sourceQuiz.answerCount, "", listOf()) {
    override fun nextQuiz(): Quiz? {
        return this
    }

    override fun prevQuiz(): Quiz? {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    override val questionRecordable: Boolean
        get() = true

    fun getSourceQuiz(): Quiz {
        return sourceQuiz
    }

    override val hasGotoTopButton: Boolean
        get() = false

    override val hasNextButton: Boolean
        get() = false

    override val hasRetryAd: Boolean
        get() = false

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        return sourceQuiz.challengeQuestions(count, isOrdered)
    }

}
