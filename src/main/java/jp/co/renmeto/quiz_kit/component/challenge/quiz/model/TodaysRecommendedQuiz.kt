/*
 * Wraps another quiz as a separate quiz with a prefixed id, drawing its questions from the source
 * quiz and recording no per-question progress. sameQuiz, nextQuiz and prevQuiz all return the
 * wrapper itself, so retry and next in QuizChallenge both rebuild a challenge on this same quiz.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class TodaysRecommendedQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_recommended_quiz_${sourceQuiz.id}",
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "",
    emptyList()
) {

    override val hasGotoTopButton: Boolean = true
    override val hasNextButton: Boolean = false
    override val questionRecordable: Boolean = false
    override val hasRetryAd: Boolean = false

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        // Always passes isOrdered = true, whatever the caller asks.
        return sourceQuiz.challengeQuestions(count, true)
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    override fun nextQuiz(): Quiz? {
        return this
    }

    override fun prevQuiz(): Quiz? {
        return this
    }
}
