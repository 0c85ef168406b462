/*
 * Gives a category a quiz collection that is always empty. Its size and cleared count are zero,
 * every lookup returns null and indexOf returns -1. load, save and reset do nothing, so nothing is
 * ever written to preferences. Only testQuiz and nullQuiz are built from the category.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuizFromCategory
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

class NullQuizCategoryQuizzes(context: Context, override val quizCategory: QuizCategory) : QuizCategoryQuizzes() {
    override val size = 0
    override val isClear = false

    override fun load(migration: CSVIDMigration?, pref: SharedPreferences) {}

    override fun get(at: Int): Quiz? {
        return null
    }

    override fun findQuizByID(quizID: String): Quiz? {
        return null
    }

    override fun indexOf(quiz: Quiz): Int {
        return -1
    }

    override fun getNextOf(quiz: Quiz): Quiz? {
        return null
    }

    override fun getPrevOf(quiz: Quiz): Quiz? {
        return null
    }

    override val first: Quiz? = null

    override val last: Quiz? = null

    override val lastUncleared: Quiz? = null

    override fun reset() {}

    /**
     * Still builds a TestQuizFromCategory, so the category can offer a test even without quizzes.
     */
    override val testQuiz: TestQuiz = TestQuizFromCategory(context, this.quizCategory)
    override val nullQuiz: NullQuiz = NullQuiz(quizCategory)
    override val loadedQuizzes: List<Quiz> = listOf()

    override fun save(editor: SharedPreferences.Editor) {}

    override fun random(): Quiz? {
        return null
    }

    override val clearedCount = 0
}
