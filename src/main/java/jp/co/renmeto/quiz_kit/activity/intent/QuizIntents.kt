/*
 * Encodes a Quiz into three extras (a numeric type code, a category id and a quiz id) and rebuilds
 * an equivalent Quiz from them. putQuiz picks the code from the quiz's runtime class, and getQuiz
 * switches on the same code to either reconstruct the quiz object or fetch it from its category.
 * Codes 6 and 7 wrap a stored quiz found by id, code 8 also carries a question id list, and code 5
 * needs no model lookup at all.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Context
import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuizFromCategory
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarksQuiz
import jp.co.renmeto.quiz_kit.model.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.model.SubjectBookmarksQuiz

object QuizIntents {

    fun getQuiz(context: Context, intent: Intent?): Quiz {
        // A null intent or a missing extra yields 0, which getQuiz treats as a plain quiz looked
        // up by quizId.
        val quizType =
            intent
                ?.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0) ?: 0
        val categoryId = intent
            ?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") ?: ""
        val quizId = intent
            ?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_id") ?: ""
        // Checked before the category lookup because putQuiz writes a quick-start quiz with an
        // empty category id.
        if (quizType == 5) return QuickStartQuiz()
        return QuizKit.model.run {
            // An unknown or empty category id falls back to the first category; for codes 0, 6 and
            // 7 the quiz is then searched only within that category.
            var category = findQuizCategoryByID(categoryId)
                ?: quizCategories.first()
            when (quizType) {
                1 -> category.quizzes.testQuiz
                2 -> category.subject.testQuiz
                3 -> category.subject.bookmarks.createQuiz(context)
                4 -> category.bookmarks.createQuiz(context)
                // Code 8 rebuilds the quiz from the stored question id list, and any id the model
                // cannot find throws IllegalArgumentException instead of being skipped.
                8 -> {
                    val questionIds = intent?.getStringArrayListExtra(
                        "jp.co.renmeto.quiz_kit.qestion_ids"
                    )?.toList() ?: listOf()
                    val questions =
                        questionIds.map { qid ->
                            QuizKit.model
                                .findQuestionByID(qid) ?: run {
                                throw IllegalArgumentException(
                                    "Specified Question Id$qid does not exist "
                                )
                            }
                        }
                    SpecifiedQuiz(
                        questions,
                        true
                    )
                }
                else -> {
                    // Codes 0, 6, 7 and any unrecognised code arrive here and need a quiz id; if
                    // the category has no quiz with that id, IllegalStateException is thrown.
                    val quiz = category.quizzes.findQuizByID(quizId)
                        ?: throw IllegalStateException(
                            "$quizId of quiz is not found."
                        )
                    // For example, code 6 with quiz id q1 resolves q1 in the category and wraps it
                    // as TodaysRecommendedQuiz, the same wrapper putQuiz wrote code 6 for.
                    when (quizType) {
                        6 -> TodaysRecommendedQuiz(
                            quiz
                        )
                        7 -> TodaysDeepLinkQuiz(
                            quiz
                        )
                        else -> quiz
                    }
                }
            }
        }
    }

    // The quiz type codes written here are the ones read back by getQuiz.
    fun putQuiz(intent: Intent, quiz: Quiz): Intent {
        // The first matching is-check wins, so an object that matches more than one listed type
        // gets the code of the earlier branch.
        val quizType: Int
        // Both ids stay empty for quick-start quizzes, and quizId stays empty for codes 1 to 4,
        // where getQuiz does not read it.
        var quizCategoryId = ""
        var quizId = ""
        when (quiz) {
            is QuickStartQuiz -> {
                quizType = 5
            }
            is TestQuizFromCategory -> {
                quizType = 1
                quizCategoryId = quiz.quizCategory.id
            }
            is SubjectTestQuiz -> {
                quizType = 2
                quizCategoryId = quiz.quizCategory.id
            }
            is SubjectBookmarksQuiz -> {
                quizType = 3
                quizCategoryId = quiz.quizCategory.id
            }
            is QuizCategoryBookmarksQuiz -> {
                quizType = 4
                quizCategoryId = quiz.quizCategory.id
            }
            is TodaysRecommendedQuiz -> {
                quizType = 6
                quizCategoryId = quiz.sourceQuiz.quizCategory.id
                quizId = quiz.sourceQuiz.id
            }
            is TodaysDeepLinkQuiz -> {
                quizType = 7
                quizCategoryId = quiz.getSourceQuiz().quizCategory.id
                quizId = quiz.getSourceQuiz().id
            }
            is SpecifiedQuiz -> {
                quizType = 8
                quizCategoryId = quiz.quizCategory.id
                quizId = quiz.id
                // The question id list goes into the intent here, before the common extras below
                // are added.
                intent.putStringArrayListExtra(
                    "jp.co.renmeto.quiz_kit.qestion_ids",
                    ArrayList(quiz.questionIds)
                )
            }
            else -> {
                // Any other Quiz is stored as code 0, which getQuiz resolves by looking up quizId
                // within the stored category.
                quizType = 0
                quizCategoryId = quiz.quizCategory.id
                quizId = quiz.id
            }
        }
        return intent.apply {
            putExtra(
                "jp.co.renmeto.quiz_kit.quiz_type",
                quizType
            )
            putExtra("jp.co.renmeto.quiz_kit.quiz_category_id", quizCategoryId)
            putExtra("jp.co.renmeto.quiz_kit.quiz_id", quizId)
        }
    }
}
