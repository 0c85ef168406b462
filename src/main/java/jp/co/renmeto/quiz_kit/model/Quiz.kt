/*
 * Holds one quiz's questions together with its cached progress, best time and full-score count.
 * The CSV constructor reads columns into the image-name constructor, which resolves the image
 * resource ID and calls the primary one. Question flags are summed into cached counts only by
 * updateStatus, so it must run after question results change before score or the counts are read.
 * challengeQuestions picks the questions for one play, and generatePankuzu and the next/prev calls
 * place the quiz within its category.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyArray
import java.util.Locale

/**
 * クイズモデルクラス
 */
open class Quiz(
        val quizCategory: QuizCategory,
        id: String,
        name: String,
        description: String,
        imageResID: Int,
        val answerCount: Int,
        val instruction: String,
        val questions: List<Question>) : StudyObject(id, name, description, imageResID) {

    override val logName = "quizzes"
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_id"

    override fun questionAtRandom() = questions.random()

    /**
     * Example: 10 questions at a questionScore of 10 give a maxScore of 100, and 7 cached cleared
     * questions give a score of 70.
     */
    override val maxScore get() = questionsCount * quizCategory.questionScore
    override val score get() = cachedClearedQuestionsCount * quizCategory.questionScore

    var cachedClearedQuestionsCount = 0
    var cachedChallengedQuestionsCount = 0
    open val hasGotoTopButton get() = true
    open val hasNextButton get() = true
    open val hasRetryAd get() = false

    override val questionsCount get() = questions.size

    fun getQuestion(index: Int): Question? = if (index >= 0 && index < questions.size) questions[index] else null

    /**
     * Columns 6 and 7 hold the answer count and the instruction, and toInt throws when column 6 is
     * empty or not a number.
     */
    constructor(context: Context, quizCategory: QuizCategory, csvArray: Array<String>, questions: List<Question>)
            : this(context,
            quizCategory,
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_ID),
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_NAME),
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_DESCRIPTION),
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_IMAGE_NAME),
            csvArray.getStringOrEmptyArray(6).toInt(),
            csvArray.getStringOrEmptyArray(7),
            questions) {
                // 参照を正す
                questions.forEach { it.quiz = this }
            }

    constructor(context: Context, quizCategory: QuizCategory, id: String, name: String, description: String, imageName: String, answerCount: Int, instruction: String, questions: List<Question>)
            : this(quizCategory,  id, name, description, StudyObject.imageResIDFromImageName(context, imageName), answerCount, instruction, questions)

    open val questionRecordable = true
    var recordMillTime = -1L
    /**
     * Example: 12345 ms gives "12.3", and -1 (no record) gives "-".
     */
    val recordTimeString get() = if (recordMillTime < 0) "-" else "%.1f".format(Locale.JAPAN, recordMillTime / 1000.0)

    open val quizRecordable = true

    @JvmOverloads
    open fun challengeQuestions(count: Int = answerCount, isOrdered: Boolean = quizCategory.isChallengeQuestionsOrdered): List<Question> {
        // A count of 1 returns one random question and ignores isOrdered.
        if (count == 1) return ArrayList<Question>(1).apply { add(questionAtRandom()) }
        var list = if (isOrdered) questions.toList() else questions.shuffled()
        // Example with 5 questions: a count of 3 keeps the first three of the ordered or shuffled
        // list, and 0 gives an empty list. A count of 8 keeps all 5 and adds 3 random extras,
        // which may repeat questions.
        if (count != questionsCount) {
            if (count < list.size) {
                list = list.subList(0, count)
            } else {
                val extras = ArrayList<Question>(10)
                for (i in 0 until count - questions.size) { extras.add(questionAtRandom()) }
                list = list + extras
            }
        }
        return list
    }

    var mantenCount = 0

    fun addMantenCount() { mantenCount++ }

    open val cannotChallengeMessage = 0
    open val isShowRecordTimeOnChallengeResult = true

    fun updateStatus() {
        var clearedCount = 0
        var challengedCount = 0
        for (question in questions) {
            if (question.isCleared) clearedCount++
            if (question.isChallenged) challengedCount++
        }
        cachedClearedQuestionsCount = clearedCount
        cachedChallengedQuestionsCount = challengedCount
    }

    override val challengedQuestionsCount get() = cachedChallengedQuestionsCount
    override val clearedQuestionsCount get() = cachedClearedQuestionsCount

    fun updateRecordMillTime(newRecordMillTime: Long): Boolean {
        // Only a first time or a strictly shorter one is stored and returns true, so an equal time
        // is not a new record.
        if (recordMillTime < 0 || recordMillTime > newRecordMillTime) {
            recordMillTime = newRecordMillTime
            return true
        } else {
            return false
        }
    }

    /**
     * Question states are left as they are, and resetWithQuestions also clears them.
     */
    override fun reset() {
        cachedClearedQuestionsCount = 0
        cachedChallengedQuestionsCount = 0
        mantenCount = 0
        recordMillTime = -1
    }

    fun resetWithQuestions() {
        reset()
        questions.forEach { it.reset() }
    }

    /**
     * Builds a breadcrumb such as "Group > Subject > Category > Quiz". The subject and group
     * appear only when the subject has more than one category, and the group is left out when it
     * is null or is QuizKit.model itself.
     */
    fun generatePankuzu(): String {
        val list = ArrayList<String>()
        if (quizCategory.subject.quizCategories.size > 1) {
            if (quizCategory.subject.subjectGroup !== QuizKit.model) quizCategory.subject.subjectGroup?.run { list.add(name) }
            list.add(quizCategory.subject.name)
        }
        list.add(quizCategory.name)
        list.add(name)
        return list.joinToString(" > ")
    }

    /**
     * The neighbours are looked up in the category's quiz list.
     */
    open fun nextQuiz() = quizCategory.quizzes.getNextOf(this)
    open fun prevQuiz() = quizCategory.quizzes.getPrevOf(this)
    open fun sameQuiz() = this

}
