/*
 * Holds the whole quiz data tree for one application and keeps the progress of each question saved
 * between runs. The constructor flattens the subjects into categories, questions and quizzes,
 * indexes questions by ID, applies category styles and then calls load once. Cleared, bookmarked
 * and challenged flags are stored as comma-separated ID lists under the companion keys, while each
 * category's quizzes read and write their own entries. saveQuiz gathers all of this into one
 * editor and commits it. Anything that changes a flag must call saveQuiz, or the change is lost on
 * restart.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.AutoStyleFeature
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.CircleColorStyles
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.CsvResourceReader
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class Model(context: Context, app: ApplicationInformation, subjects: List<Subject>) : SubjectGroup(context, app.id, context.getString(R.string.qk_app_name), "", "", subjects) {
    /**
     * Computed on every read from the bundle ID. load and pref both use it, so reads and writes go
     * to the same preferences file.
     */
    private val preferencesName: String
        get() = QuizKit.app.bundleID + "_pref"
    /**
     * If a raw "subject_groups" CSV exists, each row becomes a SubjectGroup built with this Model.
     * Otherwise the list holds only the model itself. It runs before the properties declared below
     * it are set.
     */
    val subjectGroups: List<SubjectGroup> = createSubjectGroups(context)
    private fun createSubjectGroups(context: Context): List<SubjectGroup> {
        val helper = ScreenHelper
        return if (helper.hasRawResource(context, "subject_groups")) {
            val resId = helper.getRawResId(context, "subject_groups")
            CsvResourceReader.readCsvResource(context, resId) { cells, _ -> SubjectGroup(context, this@Model, cells) }
        } else {
            val result: MutableList<SubjectGroup> = ArrayList(0)
            result.add(this)
            result
        }
    }

    /**
     * Kept in subject order, then in category order within each subject.
     */
    val quizCategories: List<QuizCategory> = subjects.flatMap { it.quizCategories }
    /**
     * Holds only each category's loaded questions.
     */
    val questions: List<Question> = quizCategories.flatMap { it.questions.loadedQuestions }

    /**
     * Filled in init. If two questions share an ID, the later one wins.
     */
    val questionsMap: HashMap<String, Question>

    fun findQuestionByID(id: String): Question? {
        return questionsMap[id]
    }

    /**
     * The path must split into exactly five parts. Part 2 is the category ID and part 4 is the
     * question ID, so "/s/C1/q/Q7" finds Q7 in C1. Any other count throws
     * IllegalArgumentException.
     */
    fun findQuestionByQuestionPath(questionPath: String): Question? {
        val chunks = questionPath.split("/")
        require(chunks.size == 5) { "question Path($questionPath) should have 4 /" }
        val quizCategory = findQuizCategoryByID(chunks[2])
        return quizCategory?.findQuestionByID(chunks[4])
    }

    fun findQuizCategoryByID(ID: String): QuizCategory? {
        return if (ID.isBlank()) {
            null
        } else quizCategories.firstOrNull { ID == it.id }
    }

    /**
     * Checks the model itself first, then each subject and then that subject's categories, and
     * returns the first match. Questions and subject groups are not searched.
     */
    fun findStudyObjectByID(ID: String): StudyObject? {
        if (ID.isBlank()) {
            return null
        }
        if (this.id == ID) {
            return this
        }
        for (subject in subjects) {
            if (subject.id == ID) {
                return subject
            }
            for (category in subject.quizCategories) {
                if (category.id == ID) {
                    return category
                }
            }
        }
        return null
    }

    fun findSubjectByID(ID: String): Subject? {
        return if (ID.isBlank()) {
            null
        } else subjects.firstOrNull { ID == it.id }
    }

    fun findSubjectGroupByID(ID: String): SubjectGroup? {
        return if (ID.isBlank()) {
            null
        } else subjectGroups.firstOrNull { ID == it.id }
    }

    val quizzes: List<Quiz> = quizCategories.flatMap { it.quizzes.loadedQuizzes }
    /**
     * Opened through the application context on each access, using the same name as load.
     */
    val pref: SharedPreferences
        get() {
            val context = QuizApplication.getInstance().applicationContext
            return context.getSharedPreferences(
                    preferencesName,
                    Context.MODE_PRIVATE)
        }

    /**
     * Picks with replacement, so the same quiz can appear more than once. A count of 0 returns an
     * empty list, and an empty quizzes list throws NoSuchElementException.
     */
    fun getRandomQuizzes(count: Int): List<Quiz> {
        val result: MutableList<Quiz> = ArrayList()
        for (i in 0 until count) {
            result.add(quizzes.random())
        }
        return result
    }

    fun isAllQuestionsCleared(): Boolean {
        return unclearedQuestionsCount == 0
    }

    /**
     * True when more than one subject group exists. All three flags are set in init.
     */
    val hasStudyApp: Boolean
    val hasStudySubjectGroup: Boolean
    val hasStudySubject: Boolean
    /**
     * Questions load before quizzes. loadQuestions ends by refreshing each category's status from
     * the restored flags.
     */
    fun load(context: Context) {
        val pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        loadQuestions(pref)
        loadQuizzes(context, pref)
    }

    private fun loadQuestions(pref: SharedPreferences) {
        loadIsCleared(pref)
        loadIsBookmarked(pref)
        if (saveChallengedQuestionsEnabled) {
            loadIsChallenged(pref)
        }
        for (category in quizCategories) {
            category.updateStatus()
        }
    }

    /**
     * Saved lists end in a comma, so "Q1,Q3," splits into Q1, Q3 and "". The empty ID matches
     * nothing. Loading only sets flags to true and never clears them.
     */
    private fun loadIsCleared(pref: SharedPreferences) {
        val ids = pref.getString(CLEARED_QUESTIONS_IDS, "")
        (ids ?: "").split(",").forEach { id ->
            val q = findQuestionByID(id)
            q?.isCleared = true
        }
    }

    private fun loadIsBookmarked(pref: SharedPreferences) {
        val ids = pref.getString(BOOKMARKED_QUESTIONS_IDS, "")
        (ids ?: "").split(",").forEach { id ->
            val q = findQuestionByID(id)
            q?.isBookmarked = true
        }
    }

    private fun loadIsChallenged(pref: SharedPreferences) {
        val ids = pref.getString(CHALLENGED_QUESTIONS_IDS, "")
        (ids ?: "").split(",").forEach { id ->
            val q = findQuestionByID(id)
            q?.isChallenged = true
        }
    }

    /**
     * The migration class is named in a string resource and built by reflection. A blank name
     * means no migration. Each category the migration accepts loads through it and sets
     * anyChanged, so the migrated state is written back at once.
     */
    private fun loadQuizzes(context: Context, pref: SharedPreferences) {
        var anyChanged = false
        val migrationName = context.getString(R.string.qk_csv_id_migration_class_name)
        val migration: CSVIDMigration? = if (!migrationName.isBlank()) {
            Class.forName(migrationName).newInstance() as CSVIDMigration
        } else {
            null
        }
        for (category in quizCategories) {
            if (migration != null && migration.isValidFor(category)) {
                category.quizzes.load(migration, pref)
                anyChanged = true
            } else {
                category.quizzes.load(null, pref)
            }
        }
        if (anyChanged) {
            saveQuiz()
        }
    }

    /**
     * Each category's status is refreshed before its quizzes are saved. commit writes
     * synchronously.
     */
    fun saveQuiz() {
        val pref = pref
        val editor = pref.edit()
        saveQuestions(editor)
        for (category in quizCategories) {
            category.updateStatus()
            category.quizzes.save(editor)
        }
        editor.commit()
    }

    private fun saveQuestions(editor: SharedPreferences.Editor) {
        saveIsCleared(editor)
        saveIsBookmarked(editor)
        if (saveChallengedQuestionsEnabled) {
            saveIsChallenged(editor)
        }
    }

    /**
     * Builds "Q1,Q3," when Q1 and Q3 are cleared, which is the format loadIsCleared expects.
     */
    private fun saveIsCleared(editor: SharedPreferences.Editor) {
        val sb = StringBuilder()
        for (q in questions) {
            if (q.isCleared) {
                sb.append(q.id).append(',')
            }
        }
        editor.putString(CLEARED_QUESTIONS_IDS, sb.toString())
    }

    private fun saveIsBookmarked(editor: SharedPreferences.Editor) {
        val sb = StringBuilder()
        for (q in questions) {
            if (q.isBookmarked) {
                sb.append(q.id).append(',')
            }
        }
        editor.putString(BOOKMARKED_QUESTIONS_IDS, sb.toString())
    }

    private fun saveIsChallenged(editor: SharedPreferences.Editor) {
        val sb = StringBuilder()
        for (q in questions) {
            if (q.isChallenged) {
                sb.append(q.id).append(',')
            }
        }
        editor.putString(CHALLENGED_QUESTIONS_IDS, sb.toString())
    }

    /**
     * Throws NoSuchElementException if there are no questions.
     */
    fun getQuestionAtRandom(): Question {
        return questions.random()
    }

    fun getQuizCategoryAtRandom(): QuizCategory {
        return quizCategories.random()
    }

    /**
     * Set once in init, before load runs. When false, the challenged list is neither read nor
     * rewritten, so its stored value stays as it was.
     */
    private val saveChallengedQuestionsEnabled: Boolean
    /**
     * With auto-style subjects, subject i of n gets styleFor(i, n) and its categories share that
     * style. Otherwise each category is styled by its index within its own subject. Because it
     * runs after setCategoryQKStyles, it overrides those styles.
     */
    private fun setAutoQKStyle(context: Context) {
        val autoStyleSubject = AutoStyleFeature.isAutoStyleSubject(context)
        if (autoStyleSubject) {
            subjects.forEachIndexed { i: Int, subject: Subject ->
                subject.qkStyle = CircleColorStyles.styleFor(i, subjects.size)
                for (category in subject.quizCategories) {
                    category.qkStyle = subject.qkStyle
                }
            }
        } else {
            for (subject in subjects) {
                subject.quizCategories.forEachIndexed { i: Int, category: QuizCategory ->
                    category.qkStyle = CircleColorStyles.styleFor(i, subject.quizCategories.size)
                }
            }
        }
    }

    private fun setCategoryQKStyles(context: Context) {
        for (category in quizCategories) {
            category.qkStyle = QKStyle.createFromQuizCategory(context, category)
        }
    }

    var awardCertificate: AwardCertificate? = null

    companion object {
        const val MANTEN_QUIZ_ID_SEED = "MANTEN_QUIZ_ID_"
        const val RECORD_TIME_QUIZ_ID_SEED = "RECORD_TIME_QUIZ_ID_"
        // SharedPreferences keys for the comma-separated question IDs of each state
        const val BOOKMARKED_QUESTIONS_IDS = "BOOKMARKED_QUESTIONS_IDS"
        const val CLEARED_QUESTIONS_IDS = "CLEARED_QUESTIONS_IDS"
        const val CHALLENGED_QUESTIONS_IDS = "CHALLENGED_QUESTIONS_IDS"
    }

    /**
     * The order matters: questionsMap and saveChallengedQuestionsEnabled must be set before load,
     * because load looks questions up by ID and checks that flag.
     */
    init {
        questionsMap = HashMap<String, Question>().apply { questions.forEach { put(it.id, it) } }
        hasStudyApp = subjectGroups.size > 1
        hasStudySubjectGroup = subjects.size > 1
        hasStudySubject = hasStudySubjectGroup || subjects[0].quizCategories.size > 1
        saveChallengedQuestionsEnabled = app.appType.isChallengedQuestionsEnabled(context)
        awardCertificate = app.appType.createModelAwardCertificate(context)
        awardCertificate = app.appType.createModelAwardCertificate(context)
        if (context.resources.getBoolean(R.bool.qk_category_style_enabled)) {
            setCategoryQKStyles(context)
        }
        if (AutoStyleFeature.isAutoStyleEnabled(context)) {
            setAutoQKStyle(context)
        }
        load(context)
    }
}
