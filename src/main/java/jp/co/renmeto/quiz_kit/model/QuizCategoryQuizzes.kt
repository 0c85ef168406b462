/*
 * Defines what one quiz category's ordered list of quizzes must offer: lookup by index, ID or
 * neighbour, progress counts, and load and save through SharedPreferences. Callers obtain an
 * instance only through the companion factory, which picks the implementation from the app-wide
 * quiz flag.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.SharedPreferences

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

abstract class QuizCategoryQuizzes {
    abstract val quizCategory: QuizCategory
    abstract val loadedQuizzes: List<Quiz>
    abstract val nullQuiz: NullQuiz
    abstract val size: Int
    abstract val isClear: Boolean
    abstract val clearedCount: Int
    abstract val first: Quiz?
    abstract val last: Quiz?
    abstract val testQuiz: TestQuiz
    abstract val lastUncleared: Quiz?
    abstract fun get(at: Int) : Quiz?
    abstract fun random(): Quiz?
    abstract fun getNextOf(quiz: Quiz): Quiz?
    abstract fun getPrevOf(quiz: Quiz): Quiz?
    abstract fun indexOf(quiz: Quiz) : Int
    abstract fun findQuizByID(quizID:String) : Quiz?
    abstract fun reset()
    abstract fun load(migration: CSVIDMigration?, pref: SharedPreferences)
    abstract fun save(editor: SharedPreferences.Editor)
    companion object {
        fun createQuizCategoryQuizzes(context: Context, quizCategory: QuizCategory) : QuizCategoryQuizzes {
            // When quizEnabled is false the category gets a NullQuizCategoryQuizzes, so the
            // factory still returns an object and never null.
            return if (QuizKit.app.appType.quizEnabled) {
                DefaultQuizCategoryQuizzes(context, quizCategory)
            } else {
                NullQuizCategoryQuizzes(context, quizCategory)
            }
        }
    }

}
