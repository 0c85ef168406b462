/*
 * Groups subjects into one study object whose figures are sums over its subjects, e.g. subjects
 * with 10 and 15 questions give 25. maxScore and questionsCount are summed once at construction,
 * while the getter-based totals are re-summed on every read.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util2.getStringOrEmpty
import kotlin.random.Random

open class SubjectGroup(
        context: Context, id: String, name: String, description: String,
        imageName: String, val subjects: List<Subject>
) : StudyObject(
        id, name, description, StudyObject.imageResIDFromImageName(context, imageName)
) {
    /**
     * Reads comma-separated subject IDs from column CSV_SUBJECT_IDS_COL and resolves each through
     * the model, throwing IllegalStateException on any unresolved ID.
     */
    constructor(context: Context, model: Model, csvArray: Array<String>) : this(
            context,
            csvArray.getStringOrEmpty(StudyObject.CSV_COL_ID),
            csvArray.getStringOrEmpty(StudyObject.CSV_COL_NAME),
            /* description */ "", /* imageName */ "",
            csvArray.getStringOrEmpty(CSV_SUBJECT_IDS_COL).split(",")
                    .map { model.findSubjectByID(it) ?:
                    throw IllegalStateException("Subject($it) it not found in model.subjects") })

    /**
     * Sets each subject's back-reference; a subject in several groups keeps the last group built.
     */
    init{ subjects.forEach{it.subjectGroup = this} }

    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.subject_group_id"
    override val logName = "subject_groups"
    override val maxScore = subjects.map{it.maxScore}.sum()
    override val challengedQuestionsCount get() = subjects.map{it.challengedQuestionsCount}.sum()
    override val clearedQuestionsCount get() = subjects.map{it.clearedQuestionsCount}.sum()
    override val questionsCount = subjects.map{it.questionsCount}.sum()
    override val score get() = subjects.map{it.score}.sum()

    /**
     * Picks a subject uniformly regardless of its size, so questions in smaller subjects come up
     * more often.
     */
    override fun questionAtRandom(): Question {
        return subjects.random(Random.Default).questionAtRandom()
    }

    override fun reset() {
        subjects.forEach { it.reset() }
    }

    companion object {
        const val CSV_SUBJECT_IDS_COL = 2 // csv の subject_ids カラム番号
    }
}
