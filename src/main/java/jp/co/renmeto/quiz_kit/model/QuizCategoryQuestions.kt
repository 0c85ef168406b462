/*
 * Defines the question set a category holds, covering counts, lookup, random picks, status updates
 * and reset, and leaves storage to subclasses. The companion factory picks the implementation from
 * the class string in the category's CSV row. QuizCategory receives the result during its own
 * construction.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question

abstract class QuizCategoryQuestions(val quizCategory: QuizCategory) {

    abstract val questionsCount: Int
    abstract fun get(at: Int): Question
    abstract fun indexOf(question: Question): Int
    abstract fun random(): Question
    abstract fun getRandomQuestions(count: Int): List<Question>
    abstract fun reset()
    abstract fun setClearedQuestionsCountForDebug(count: Int)


    abstract val loadedQuestions: List<Question>
    abstract val first: Question
    abstract val last: Question
    abstract val clearedQuestionsCount: Int
    abstract val challengedQuestionsCount: Int
    abstract val hasAnswerExplanation: Boolean
    abstract val hasSoundPath: Boolean
    abstract val survivalChallengeParam: SurvivalChallengeParam?

    abstract fun is2Taku(): Boolean
    abstract fun isMaruBatsu(): Boolean
    abstract fun updateStatus()

    companion object {
        fun createQuizCategoryQuestions(context: Context, quizCategory: QuizCategory, questionClassString: String) : QuizCategoryQuestions {
            // The suffix check is case-sensitive, so "FooGenerator" yields
            // ProgramQuizCategoryQuestions. "foogenerator" or an empty string yields
            // CSVQuizCategoryQuestions.
            return if (questionClassString.endsWith("Generator"))
                        ProgramQuizCategoryQuestions(context, quizCategory, questionClassString)
                   else
                        CSVQuizCategoryQuestions(context, quizCategory, questionClassString)
        }
    }
}
