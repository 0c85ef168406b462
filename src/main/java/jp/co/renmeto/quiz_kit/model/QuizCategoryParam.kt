/*
 * Base for per-category challenge parameters whose counts, scores and random question all delegate
 * to the owning category. quizCategory is lateinit and must be assigned before any of these
 * members are read. Subclasses supply the challenge activity, the name and score label resources,
 * and a record level that picks the list image.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

abstract class QuizCategoryParam : StudyObject {

    lateinit var quizCategory: QuizCategory
    override val maxScore: Int
    get() {
        return this.quizCategory.maxScore
    }

    abstract val challengeActivityClass: Class<out ChallengeActivity>

    abstract fun getNameResID(): Int
    /**
     * A level of 3 or above shows the master image, 2 the perfect image, 1 the good image, and 0
     * or negative the plain quiz image.
     */
    override val imageResID: Int
    get() {
        val level = recordLevel
        return when {
            level >= 3 -> R.drawable.qk_practice_challenge_list_master
            level == 2 -> R.drawable.qk_practice_challenge_list_perfect
            level == 1 -> R.drawable.qk_practice_challenge_list_good
            else -> R.drawable.qk_practice_challenge_list_quiz
        }
    }
    override val score: Int get() {
        return this.quizCategory.score
    }
    override val questionsCount: Int
        get() = quizCategory.questionsCount
    override val challengedQuestionsCount: Int
        get() = quizCategory.challengedQuestionsCount
    override val clearedQuestionsCount: Int
        get() = quizCategory.clearedQuestionsCount
    abstract val scoreLabelNameResID: Int
    abstract val scoreTitleLabelNameResID: Int
    abstract val scoreValueString: String
    abstract val scoreTitleValueString: String
    abstract val recordLevel: Int

    /**
     * Reads come from the owning category's style rather than from the base field.
     */
    override var qkStyle: QKStyle?
        get() = this.quizCategory.qkStyle
        set(value) {
            super.qkStyle = value
        }

    override fun questionAtRandom(): Question {
        return this.quizCategory.questions.random()
    }

    /**
     * Built with blank id, name and description; the category link is assigned afterwards.
     */
    constructor() : super("", "", "") {}


}
