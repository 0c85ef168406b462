/*
 * Builds one quiz category from a row of CSV strings and ties together its questions, quizzes,
 * bookmarks, saved params and gallery. The constructor reads fixed column positions and loads a
 * challenge builder class by name through reflection. It then creates the child objects and passes
 * itself to each, so the scalar fields must be set before them. Params persist between runs as a
 * Java-serialized file named after the category id. That file is read once at construction and
 * written only when saveQuizCategoryParams is called, while score and count properties delegate to
 * the questions and quizzes objects.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyArray

class QuizCategory: StudyObject {
    class QuizCategoryInitializationExeception(var quizCategory: QuizCategory, var exception: Exception): Exception()

    val subject: Subject
    val isDaimon: Boolean
    val challengeActivityBuilder: ChallengeActivityBuilderInterface
    var studyContentManager: StudyContentManager
    var challengeTime: Int
    var questionType: QuestionType
    var kanjiMode: KanjiMode
    var isChallengeQuestionsOrdered: Boolean
    val questionScore: Int
    val questions: QuizCategoryQuestions
    val quizzes: QuizCategoryQuizzes
    val bookmarks: QuizCategoryBookmarks
    val params: QuizCategoryParams
    val gallery: QuizCategoryGallery
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_category_id"
    override val logName = "quiz_categories"

    /**
     * Columns read here are 5 question class, 6 builder name, 7 study content, 8 challenge time, 9
     * question type, 10 kanji mode, 11 ordering flag, 12 gallery flag and 14 question score;
     * column 13 is not read by this constructor.
     */
    constructor(context: Context, subject: Subject, csvArray: Array<String>): super(
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_ID),
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_NAME),
            csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_DESCRIPTION),
            imageResIDFromImageName(context = context, imageName = csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_IMAGE_NAME))) {
        this.subject = subject

        val builderName = csvArray.getStringOrEmptyArray(6)

        // The class name is the resource package, then the style's mapped name (or the raw CSV
        // name when that mapping is blank), then a fixed suffix: name Select with no mapping gives
        // <package>.SelectQuestionChallengeActivityBuilder. An unknown name throws
        // ClassNotFoundException, and a class not implementing the interface throws
        // ClassCastException, so the constructor fails.
        this.challengeActivityBuilder = Class.forName(
                String.format("%s.%sQuestionChallengeActivityBuilder",
                        context.getString(R.string.qk_challenge_activity_builder_class_package_name),
                        QuizKit.style.getChallengeBuilderClass(builderName).takeIf { !it.isBlank() }
                                ?: builderName)
        ).newInstance() as ChallengeActivityBuilderInterface
        this.isDaimon = this.challengeActivityBuilder.isDaimon
        this.studyContentManager = StudyContentManager.createStudyContentManager(csvArray.getStringOrEmptyArray(7))
        // Blank or non-numeric text gives 0 instead of throwing, so "90" gives 90 and "abc" gives
        // 0; the same rule applies to questionScore.
        this.challengeTime = csvArray.getStringOrEmptyArray(8).toIntOrNull() ?: 0
        this.questionType = QuestionType.createFromCSVString(csvArray.getStringOrEmptyArray(9))
        this.kanjiMode = KanjiMode.createFromCSVString(csvArray.getStringOrEmptyArray(10))
        // String.toBoolean is true only for "true" in any letter case; anything else, blank
        // included, is false.
        this.isChallengeQuestionsOrdered = csvArray.getStringOrEmptyArray(11).toBoolean()
        this.questionScore = csvArray.getStringOrEmptyArray(14).toIntOrNull() ?: 0

        // These children receive this while construction is still running. questionScore and
        // questions must be set before bookmarks, because the bookmarks constructor reads
        // quizCategory.score and maxScore, and those use questionsCount and questionScore.
        this.questions = QuizCategoryQuestions.createQuizCategoryQuestions(
                context = context,
                quizCategory = this,
                questionClassString = csvArray.getStringOrEmptyArray(5)
        )
        this.quizzes = QuizCategoryQuizzes.createQuizCategoryQuizzes(
                context = context,
                quizCategory = this
        )
        this.bookmarks =  QuizCategoryBookmarks(
                context = context,
                quizCategory = this
        )
        this.params = loadQuizCategoryParams(context)
        this.gallery = QuizCategoryGallery(this,
                csvArray.getStringOrEmptyArray(12).toBoolean())
    }

    /**
     * Any failure while reading is swallowed and replaced by default params, such as a missing
     * file on first run or a stored object of another class. The back-reference is assigned on
     * both paths because QuizCategoryParam.quizCategory is lateinit, and its delegating getters
     * would throw if it were left unset.
     */
    private fun loadQuizCategoryParams(context: Context): QuizCategoryParams {
        var params: QuizCategoryParams?
        try {
            params = context.openFileInput("${this.id}_params.dat").use { input ->
                val reader = ObjectInputStream(input)
                reader.readObject() as QuizCategoryParams
            }
        } catch (e: Exception) {
            //FileNotFoundException
            params = null
        }

        if (params == null) {
            params = QuizCategoryParams()
        }
        params.quizCategory = this
        return params
    }

    /**
     * Scans the loaded questions in order and returns the first one with that id, or null when
     * none matches or none are loaded.
     */
    fun findQuestionByID(ID: String): Question? {
        return this.questions.loadedQuestions.firstOrNull {
            it.id == ID
        }
    }

    /**
     * Setting the style also forwards it to the gallery so both hold the same value; the getter
     * reads only the base value.
     */
    override var qkStyle: QKStyle?
        get() = super.qkStyle
        set(value) {
            super.qkStyle = value
            this.gallery.qkStyle = value
        }

    /**
     * Every question is worth the same questionScore, so 40 questions at 5 points give a maxScore
     * of 200, and 12 cleared questions give a score of 60.
     */
    override val maxScore: Int get() {
        return this.questionsCount  * this.questionScore
    }
    override val score: Int get() {
        return this.clearedQuestionsCount  * this.questionScore
    }
    override val challengedQuestionsCount get() = this.questions.challengedQuestionsCount
    override val clearedQuestionsCount get() = this.questions.clearedQuestionsCount
    override val unclearedQuestionsCount get() = this.questionsCount - this.clearedQuestionsCount
    override val questionsCount get() = this.questions.questionsCount
    override val isCleared get() = this.quizzes.isClear

    override fun questionAtRandom(): Question {
        return this.questions.random()
    }
    override fun reset() {
        this.quizzes.reset()
        this.questions.reset()
    }
    /**
     * Overwrites the same file that loadQuizCategoryParams reads, in private mode, so the next
     * construction of this category loads whatever params are written here.
     */
    fun saveQuizCategoryParams(context: Context) {
        var writer = ObjectOutputStream(context.openFileOutput("${this.id}_params.dat", Context.MODE_PRIVATE))
        writer.writeObject(this.params)
        writer.close()
    }

    fun updateStatus() {
        this.questions.updateStatus()
    }
}
