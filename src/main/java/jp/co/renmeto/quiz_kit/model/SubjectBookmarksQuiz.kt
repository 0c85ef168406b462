/*
 * Adapts a subject's bookmarked questions into a standalone Quiz. The superclass gets the
 * subject's first quiz category, the bookmark count, a copy of the bookmarked questions, and empty
 * strings for the remaining text fields.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class SubjectBookmarksQuiz(
        context: Context, val subjectBookmarks: SubjectBookmarks, name: String
) : Quiz(
        context, subjectBookmarks.subject.firstQuizCategory, "",
        name, "", "",
        subjectBookmarks.questionsCount,
        "",
        subjectBookmarks.questions.toList()) {
    override val hasNextButton = false
    override val hasRetryAd = true
    override val questionsCount = 0
    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
    override val isShowRecordTimeOnChallengeResult = false
    override val questionRecordable = false
    override val clearedQuestionsCount = 0
    val challengeQuestions: List<Question> get() = questions
    /**
     * Next, previous and same-quiz navigation all return this instance, so moving on never leaves
     * the bookmarks.
     */
    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this
    override fun sameQuiz(): Quiz = this
}
