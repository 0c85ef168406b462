/*
 * Builds a category's question list from a raw CSV resource and keeps counts of cleared and
 * challenged questions. Each row becomes a question through a class chosen by name. The
 * constructor loads every row and takes the category-wide flags from the first question, so the
 * CSV must have at least one row. Callers read questions by index, at random, or in padded random
 * batches. updateStatus recounts both totals from the questions' own flags, and reset zeroes the
 * counts and resets every question.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.CsvResourceReader
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import java.util.Random

class CSVQuizCategoryQuestions (context: Context,
                                quizCategory: QuizCategory,
                                questionClassString: String):
    QuizCategoryQuestions(quizCategory) {

    override var clearedQuestionsCount: Int = 0
        private set
    override var challengedQuestionsCount: Int = 0
        private set

    override val loadedQuestions: List<Question>
    private val isMaruBatsu: Boolean
    private val is2Taku: Boolean
    override val hasAnswerExplanation: Boolean
    override val hasSoundPath: Boolean

    init {
        // The class is looked up by name: "X" becomes
        // jp.co.renmeto.quiz_kit.model.question.XQuestion. It must have a public (QuizCategory,
        // Array<String>) constructor, which is called once per CSV row.
        val path = "jp.co.renmeto.quiz_kit.model.question.${questionClassString}Question"
        val questionClass = try {
            Class.forName(path).getConstructor(QuizCategory::class.java, Array<String>::class.java)
        }
        catch (e: Exception) {
            throw e
        }
        // The raw resource is named after the category id plus "_questions", so category "abc"
        // reads abc_questions. Each row's string array goes to the reflected constructor.
        loadedQuestions =
            CsvResourceReader.readCsvResource(context, ScreenHelper.getRawResId(context, "${quizCategory.id}_questions")) { strArray, _ ->
            questionClass.newInstance(quizCategory, strArray) as Question
        }

        // first() throws on an empty CSV. The sound, maru-batsu, two-choice and explanation flags
        // come from this row alone and are applied to the whole category.
        val firstQuestion = loadedQuestions.first()
        hasSoundPath = firstQuestion.hasSound
        isMaruBatsu = firstQuestion.isMaruBatsu
        is2Taku = firstQuestion.is2Taku
        hasAnswerExplanation = firstQuestion.answerExplanation.isNotBlank()
    }

    override val questionsCount: Int
        get() = loadedQuestions.size
    override val last: Question
        get() = loadedQuestions.last()
    override val first: Question
        get() = loadedQuestions.first()

    override val survivalChallengeParam: SurvivalChallengeParam?
        get() = null

    override fun get(at: Int): Question = loadedQuestions[at]

    override fun is2Taku() = is2Taku
    override fun isMaruBatsu() = isMaruBatsu

    override fun indexOf(question: Question): Int = loadedQuestions.indexOf(question)

    override fun random(): Question = loadedQuestions.random()

    /**
     * Returns count questions from a fresh shuffle. When the pool is smaller than count, the
     * shuffled list repeats from its start: 3 questions and count 7 give the 3 followed by the
     * shuffled items at 0, 1, 2 and 0.
     */
    override fun getRandomQuestions(count: Int): List<Question> {
        val questions: List<Question> = loadedQuestions.shuffled(Random(System.nanoTime()))
        if (questions.size >= count) {
            return questions.subList(0, count)
        }

        val retArray: ArrayList<Question> = ArrayList(count)
        retArray.addAll(questions)
        (count - questions.size).let {
            if (it > 0) {
                for (index in 0 until it) {
                    retArray.add(questions[index % questions.size])
                }
            }
        }
        return retArray
    }

    override fun reset() {
        challengedQuestionsCount = 0
        clearedQuestionsCount = 0
        loadedQuestions.forEach { it.reset() }
    }

    override fun setClearedQuestionsCountForDebug(count: Int) {
        clearedQuestionsCount = count
    }

    /**
     * Both counters are zeroed first, so each call recounts from scratch instead of adding to
     * earlier totals.
     */
    override fun updateStatus() {
        clearedQuestionsCount = 0
        challengedQuestionsCount = 0

        loadedQuestions.forEach { question: Question ->
            if (question.isCleared) clearedQuestionsCount++
            if (question.isChallenged) challengedQuestionsCount++
        }
    }
}
