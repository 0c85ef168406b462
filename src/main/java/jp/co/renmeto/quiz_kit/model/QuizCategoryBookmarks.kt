/*
 * Presents the bookmarked questions of one category as a study object, keeping a cached list that
 * is rebuilt lazily. The isUpdated flag marks the cache stale: setIsBookmarked and
 * toggleIsBookmarked set it, and the next read of questions rebuilds the list from the category's
 * loaded questions. createQuiz turns the current list into a quiz.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryBookmarks(context: Context, val quizCategory: QuizCategory):
        StudyObject(quizCategory.id + "_bookmarks", "", "", 0) {
    val cachedQestions = mutableListOf<Question>()
    val nameSeed = context.getString(R.string.qk_feature_bookmarks_title)
    val shortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br)
    val quizName = context.getString(R.string.qk_feature_bookmarks)
    /**
     * Starts true so the first read builds the cache. A change to isBookmarked made without going
     * through setIsBookmarked leaves the cache stale.
     */
    var isUpdated: Boolean = true

    /**
     * Both values are read once when this object is built and are not recomputed afterwards.
     */
    override val score = quizCategory.score
    override val maxScore = quizCategory.maxScore
    override val intentSerialIDName = ""
    override val logName = "quiz_category_bookmarks"

    fun createQuiz(context: Context) = QuizCategoryBookmarksQuiz(
            context = context, quizCategoryBookmarks = this, name = this.quizName)

    override val name: String get() {
        return String.format(this.nameSeed, this.questionsCount)
    }

    /**
     * Returns the cache list itself, which is cleared and refilled in place on the next rebuild,
     * so a reference the caller keeps can change under it.
     */
    val questions: List<Question> get() {
        if (this.isUpdated) {
            cachedQestions.clear()
            for (question in this.quizCategory.questions.loadedQuestions) {
                if (question.isBookmarked) {
                    cachedQestions.add(question)
                }
            }
            this.isUpdated = false
        }

        return this.cachedQestions
    }
    override val questionsCount: Int get() {
        return this.questions.size
    }
    override val shortName: String get() {
        return String.format(this.shortNameSeed, this.questionsCount)
    }


    fun setIsBookmarked(question: Question, isBookmarked: Boolean) {
        question.isBookmarked = isBookmarked
        this.isUpdated = true
    }
    fun toggleIsBookmarked(question: Question) {
        setIsBookmarked(question = question, isBookmarked = !question.isBookmarked)
    }

    override val challengedQuestionsCount get() = 0
    override val clearedQuestionsCount get() = 0
    /**
     * List.random throws NoSuchElementException when no question is bookmarked.
     */
    override fun questionAtRandom() = this.questions.random()
    override fun reset() {
    }
}
