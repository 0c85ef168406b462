/*
 * Presents a subject's bookmarked questions as a study object. The question list and count are
 * collected live from each category's bookmarks, and score, maxScore and random picks come from
 * the subject. The display names are format strings filled in with the current count.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class SubjectBookmarks(context: Context, val subject: Subject) : StudyObject(
    "${subject.id}_bookmarks",
    "",
    "",
    R.drawable.qk_challenge_list_bookmarks_quiz
) {
    override val logName: String = "subject_bookmarks"

    override val intentSerialIDName: String = ""

    override val maxScore: Int get() = subject.maxScore
    /**
     * The progress counts are fixed at 0 and reset does nothing, so unchallengedQuestionsCount
     * equals questionsCount, and isFinished holds only when there are no bookmarks.
     */
    override val challengedQuestionsCount: Int = 0
    override val clearedQuestionsCount: Int = 0
    override fun reset() {
    }

    val nameSeed: String = context.getString(R.string.qk_feature_bookmarks_title)
    val shortNameSeed: String = context.getString(R.string.qk_feature_bookmarks_title_br)
    val quizName: String = context.getString(R.string.qk_feature_bookmarks)

    override val name: String get() {
        return String.format(nameSeed, questionsCount)
    }
    override val shortName: String get() = String.format(shortNameSeed, questionsCount)

    val questions: List<Question> get() {
        return subject.quizCategories.flatMap{ category->
            category.bookmarks.questions
        }
    }
    override val questionsCount:Int get() {
        return subject.quizCategories.sumOf{ category->
            category.bookmarks.questionsCount
        }
    }

    /**
     * This picks from the whole subject, not only from the bookmarked questions.
     */
    override fun questionAtRandom(): Question? {
        return subject.questionAtRandom()
    }
    override val score: Int get() = subject.score

    fun createQuiz(context: Context): Quiz{
        return SubjectBookmarksQuiz(context, this, quizName)
    }
}
