/*
 * Builds a test quiz from a study object's questions, capped at ten in both its title and its
 * question count. Next, previous and same quiz all return this same instance, so navigation stays
 * on the test. challengeQuestions draws random questions from the study object and avoids repeats
 * for a bounded number of tries.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

open class TestQuiz protected constructor(context: Context, private val parentStudyObject: StudyObject, quizCategory: QuizCategory) : Quiz(quizCategory, "TEST_QUIZ_" + parentStudyObject.id, context.getString(R.string.qk_study_object_test_quiz, parentStudyObject.questionsCount.coerceAtMost(10)), "", R.drawable.qk_challenge_list_test_quiz, Math.min(parentStudyObject.questionsCount, 10), "", listOf()) {
    override fun nextQuiz(): Quiz? {
        return this
    }

    override fun prevQuiz(): Quiz? {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    override val hasNextButton: Boolean
        get() = false
    override val hasRetryAd: Boolean
        get() = true
    final override val shortName: String
    override val questionRecordable = false

    companion object {
    }

    /**
     * Collects answerCount random questions, keeping their ids to reject repeats.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        val length = answerCount
        val questionIdStrArr: MutableList<String> = ArrayList<String>(length)
        val questionArr: MutableList<Question> = ArrayList<Question>(length)
        var triesCount = 0
        // For example, 10 questions allow 1000 tries before repeats are accepted, so the loop
        // still ends when the study object has fewer distinct questions than needed.
        val maxTriesCount = length * 100
        while (questionArr.size < length) {
            // The non-null assertion throws if the study object returns no question.
            val question = parentStudyObject.questionAtRandom()!!
            val questionId = question.id
            // 重複を避けるが、試行回数が上限を超えたら重複も許す
            if (!questionIdStrArr.contains(questionId) || maxTriesCount < triesCount) {
                questionIdStrArr.add(questionId)
                questionArr.add(question)
            }
            triesCount++
        }
        return questionArr
    }

    init {
        // Short name uses the line-break variant of the title string with the same capped count.
        shortName = context.getString(R.string.qk_study_object_test_quiz_br, parentStudyObject.questionsCount.coerceAtMost(10))
    }
}
