package jp.co.renmeto.quiz_kit.model.migration

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Maps quiz IDs back to the IDs an older CSV used, so saved records can be read after the IDs
 * changed.
 */
interface CSVIDMigration {
    fun isValidFor(quizCategory: QuizCategory): Boolean

    /**
     * null when the quiz has no old ID.
     */
    fun oldQuizID(quiz: Quiz): String?
}
