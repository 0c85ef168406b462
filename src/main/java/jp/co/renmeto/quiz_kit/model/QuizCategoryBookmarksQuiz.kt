/*
 * Wraps the bookmarked questions of a category as a standalone quiz with no neighbours: next,
 * previous and same all return this instance. The question list and answerCount are taken from the
 * bookmarks at the moment the quiz is built.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryBookmarksQuiz : Quiz {
    val quizCategoryBookmarks: QuizCategoryBookmarks

    override val clearedQuestionsCount: Int = 0
    override val hasNextButton = false
    override val isShowRecordTimeOnChallengeResult = false
    override val questionRecordable = false
    override val questionsCount: Int = 0
    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
    override val hasRetryAd = true

    override fun nextQuiz() = this
    override fun prevQuiz() = this
    override fun sameQuiz() = this

    /**
     * toList copies the cached bookmark list. Later bookmark changes clear and refill that cache
     * in place, so without the copy this quiz's questions would shift during a challenge.
     */
    constructor(context: Context, quizCategoryBookmarks: QuizCategoryBookmarks, name: String) : super(
            context = context,
            quizCategory = quizCategoryBookmarks.quizCategory,
            id = "",
            name = name,
            description = "",
            imageName = "",
            answerCount = quizCategoryBookmarks.questionsCount,
            instruction =  "",
            questions = quizCategoryBookmarks.questions.toList()
    ) {
        this.quizCategoryBookmarks = quizCategoryBookmarks
    }

    val challengeQuestions: List<Question> get() {
        return this.questions
    }
}
