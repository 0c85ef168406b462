/*
 * Builds a subject from one CSV row, loads its quiz categories from a raw CSV resource named by
 * the subject id, and adds up their counts and scores. The total question count, maxScore, the
 * gallery categories and isDaimon are computed once at construction, while the challenged and
 * cleared counts and the score are summed again on every read. The companion reads the app-level
 * CSV named by appID into the list of subjects.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.CsvResourceReader
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyArray

class Subject(
    context: Context,
    id: String,
    name: String,
    description: String,
    imageName: String,
    val passingMarkScore:Int
) : StudyObject(id, name, description, imageResIDFromImageName(context, imageName)) {

    /**
     * Column 5 holds the passing mark; a missing or non-numeric value becomes 0, so isPassed then
     * holds for any non-negative score.
     */
    constructor(context: Context, csvArray: Array<String>) : this(
        context,
        csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_ID),
        csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_NAME),
        csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_DESCRIPTION),
        csvArray.getStringOrEmptyArray(StudyObject.CSV_COL_IMAGE_NAME),
        csvArray.getStringOrEmptyArray(5).toIntOrNull() ?: 0
    )

    var subjectGroup: SubjectGroup? = null

    /**
     * Property initializers run in declaration order, so this must stay above questionsCount,
     * maxScore, galleryQuizCategories and isDaimon, which read it during construction.
     */
    val quizCategories: List<QuizCategory> = createQuizCategories(context)
    private fun createQuizCategories(context: Context): List<QuizCategory>{
        val subject = this
        return CsvResourceReader.readCsvResource(
            context,
          ScreenHelper.getRawResId(context, id)
        ){ csvArray, _: Context ->
            QuizCategory(context, subject, csvArray)
        }
    }
    /**
     * Both accessors throw IndexOutOfBoundsException when the subject's CSV yields no categories.
     */
    val firstQuizCategory: QuizCategory get() = quizCategories[0]
    val lastQuizCategory: QuizCategory get() = quizCategories[quizCategories.size-1]

    override val questionsCount: Int = quizCategories.sumOf{ it.questionsCount }
    override val challengedQuestionsCount: Int get() = quizCategories.sumOf{ it.challengedQuestionsCount }
    override val clearedQuestionsCount: Int get() = quizCategories.sumOf{ it.clearedQuestionsCount }
    override val unclearedQuestionsCount: Int get()= questionsCount-clearedQuestionsCount

    override fun questionAtRandom(): Question{
        return quizCategories.random().questionAtRandom()
    }
    val fullName: String get() {
        // This is a reference comparison. When the group is the very object QuizKit.model, the
        // bare name is shown; otherwise the group name is put in front, so group "Math" and
        // subject "Algebra" give "Math Algebra".
        return if(subjectGroup !==  QuizKit.model){
            String.format("%s %s", subjectGroup?.name, name)
        }else{
            name
        }
    }
    override val score: Int get() = quizCategories.sumOf{ it.score }
    val isPassed: Boolean get() = score >= passingMarkScore
    override val maxScore: Int = quizCategories.sumOf{ it.maxScore }
    override fun reset() {
        quizCategories.forEach {
            it.reset()
        }
    }
    override val intentSerialIDName: String = "jp.co.renmeto.quiz_kit.subject_id"
    val galleryQuizCategories: List<QuizCategory> = quizCategories.filter{ it.gallery.enabled }
    val isDaimon : Boolean = quizCategories.any{ it.isDaimon }

    /**
     * SubjectTestQuiz and SubjectBookmarks receive this while it is still being built, after
     * quizCategories and the totals above are already set.
     */
    val testQuiz: TestQuiz = SubjectTestQuiz(context, this)

    val bookmarks: SubjectBookmarks = SubjectBookmarks(context, this)
    override val logName: String = "subjects"

    companion object {
        fun createSubjects(context: Context, appID:String): List<Subject>{
            return CsvResourceReader.readCsvResource(
               context,
                ScreenHelper.getRawResId(context, appID)
            ){ csvArray, _: Context ->
                Subject(context, csvArray)
            }
        }
    }


}
