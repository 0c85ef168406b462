/*
 * Supplies questions made at run time instead of loading them: a generator class is picked by name
 * through reflection, and every question accessor asks it for a new question. Stored lists,
 * progress counts and status or reset calls are fixed to empty, zero or no-op, so no progress is
 * tracked for this category.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question

class ProgramQuizCategoryQuestions(context: Context, quizCategory: QuizCategory, questionClassString: String) : QuizCategoryQuestions(quizCategory) {

    override val loadedQuestions = listOf<Question>()
    override val questionsCount: Int get() = questionGenerator.questionsCount
    override val challengedQuestionsCount = 0
    override val clearedQuestionsCount = 0
    override val hasAnswerExplanation = false
    override val hasSoundPath = false
    override val survivalChallengeParam: SurvivalChallengeParam get() = questionGenerator.survivalChallengeParam
    override fun updateStatus() {}
    override fun reset() {}
    override fun setClearedQuestionsCountForDebug(count: Int) {}

    /**
     * The name is resolved inside the question.generator package and built with its no-argument
     * constructor, so an unknown class or one that is not a QuestionGenerator throws while this
     * object is constructed.
     */
    val questionGenerator: QuestionGenerator = Class.forName("jp.co.renmeto.quiz_kit.model.question.generator.$questionClassString").newInstance() as QuestionGenerator
    override fun get(at: Int) = questionGenerator.next(quizCategory)
    override fun random() = questionGenerator.next(quizCategory)
    override val first get() = questionGenerator.next(quizCategory)
    override val last get() = questionGenerator.next(quizCategory)
    override fun getRandomQuestions(count: Int): List<Question> = (0 until count).map { questionGenerator.next(quizCategory) }
    /**
     * Generated questions never sit in a stored list, so no index can be found.
     */
    override fun indexOf(question: Question): Int = -1

    override fun is2Taku() = is2Taku
    override fun isMaruBatsu() = isMaruBatsu

    private val is2Taku = false
    private val isMaruBatsu = false

}
