/*
 * Builds a category's quizzes by grouping its loaded questions by quiz ID and pairing each group
 * with a row of the category's quiz CSV. Records are restored from and saved to SharedPreferences
 * under MANTEN_QUIZ_ID_<id> and RECORD_TIME_QUIZ_ID_<id>, and the test quiz uses the same key
 * scheme. load must run after construction. It applies the stored counts, optionally reading old
 * IDs through a migration, then fixes conflicts and refreshes each quiz's status. The navigation
 * helpers walk the list in CSV order and treat quick-start and test quizzes as special cases.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuizFromCategory
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.CsvResourceReader
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class DefaultQuizCategoryQuizzes (context: Context,
                                  quizCategory: QuizCategory): QuizCategoryQuizzes() {
    override val quizCategory: QuizCategory
    override val loadedQuizzes: List<Quiz>
    override val testQuiz: TestQuiz = TestQuizFromCategory(context, quizCategory)
    override val nullQuiz: NullQuiz

    init {
        this.quizCategory = quizCategory
        nullQuiz = NullQuiz(quizCategory)
        loadedQuizzes = loadQuizzes(context, quizCategory)
    }

    /*
       満点済みのクイズで、問題数が回答数以下のものは、その問題を全てクリア済にする。
    */
    private fun fixQuizRecordConflict() {
        loadedQuizzes.let { quizzes ->
            quizzes.forEach {
                // A quiz with at least one full score and no more questions than its answer count
                // must have answered every question. For example, 10 questions with answerCount 10
                // qualify, so all of that quiz's questions are marked cleared.
                if (it.questions.size <= it.answerCount &&
                    it.mantenCount > 0) {
                    it.questions.forEach { aQuestion: Question ->
                        aQuestion.isCleared = true
                    }
                }
            }
        }
    }

    private fun loadQuizRecords(pref: SharedPreferences) {
        loadedQuizzes.forEach {
            // -1 marks a missing key, so only stored values of 0 or more overwrite the quiz's
            // current values.
            val mantenCount: Int = pref.getInt("MANTEN_QUIZ_ID_${it.id}", -1)
            val recordTime: Long = pref.getLong("RECORD_TIME_QUIZ_ID_${it.id}", -1L)
            if (mantenCount >= 0) it.mantenCount = mantenCount
            if (recordTime >= 0) it.recordMillTime = recordTime
        }
    }

    private fun loadQuizzes(context: Context, quizCategory: QuizCategory): List<Quiz> {
        val questions: List<Question> = quizCategory.questions.loadedQuestions
        // quizID ごとに問題をまとめておく
        val questionsForQuizMap: HashMap<String, ArrayList<Question>> =  HashMap(questions.size/5 + 1)
        questions.forEach {
            val quizID = it.quizID
            if (questionsForQuizMap.containsKey(quizID)) {
                questionsForQuizMap[quizID]?.add(it)
            }
            else {
                val init = ArrayList<Question>(8)
                init.add(it)
                questionsForQuizMap[quizID] = init
            }
        }
        // The quiz CSV is the raw resource named exactly by the category id, and column 0 holds
        // the quiz ID. A row whose ID has no questions stops loading with an exception. Questions
        // whose quiz ID matches no row are left out of every quiz.
        val quizzes: List<Quiz> = CsvResourceReader.readCsvResource(context, ScreenHelper.getRawResId(context, quizCategory.id)) { strArray, _ ->
            val quizID = strArray[0]
            val questionsForQuiz: ArrayList<Question>? = questionsForQuizMap[quizID]
            questionsForQuiz?.let { quizQuestions ->
                Quiz(context,
                     quizCategory,
                     strArray,
                     quizQuestions)
            } ?: throw IllegalArgumentException("LoadQuizzesError. questionsFor Quiz(${quizID}) is not exits")
        }
        return quizzes
    }

    private fun loadTestQuiz(pref: SharedPreferences) {
        val mantenCount: Int = pref.getInt("MANTEN_QUIZ_ID_${testQuiz.id}", -1)
        val recordTime: Long = pref.getLong("RECORD_TIME_QUIZ_ID_${testQuiz.id}", -1L)
        if (mantenCount >= 0) testQuiz.mantenCount = mantenCount
        if (recordTime >= 0) testQuiz.recordMillTime = recordTime
    }

    private fun migrateQuizRecords(migration: CSVIDMigration, pref: SharedPreferences) {
        loadedQuizzes.forEach {
            var mantenCount: Int = pref.getInt("MANTEN_QUIZ_ID_${it.id}", -1)
            // The old ID is looked up only when no record exists under the new ID. A positive old
            // score also marks every question cleared, while the record time is read under the new
            // ID only.
            if (mantenCount == -1) {
                val oldID = migration.oldQuizID(it)
                mantenCount = pref.getInt("MANTEN_QUIZ_ID_$oldID", -1)
                if (mantenCount > 0) {
                    it.questions.forEach { question: Question ->
                        question.isCleared = true
                    }
                }
            }
            val recordTime: Long = pref.getLong("RECORD_TIME_QUIZ_ID_${it.id}", -1L)
            if (mantenCount >= 0) it.mantenCount = mantenCount
            if (recordTime >= 0) it.recordMillTime = recordTime
        }
    }

    private fun saveTestQuiz(editor: SharedPreferences.Editor) {
        with(testQuiz) {
            editor.putInt("MANTEN_QUIZ_ID_${id}", mantenCount)
            editor.putLong("RECORD_TIME_QUIZ_ID_${id}", recordMillTime)
        }
    }

    override fun get(at: Int): Quiz? {
        return if (at >= loadedQuizzes.size) null else loadedQuizzes[at]
    }

    override val clearedCount: Int get() {
        return loadedQuizzes.count { it.mantenCount > 0 }
    }

    override val first: Quiz? get() {
        return loadedQuizzes.firstOrNull()
    }

    override val last: Quiz? get() {
        return loadedQuizzes.lastOrNull()
    }

    /**
     * Returns the first quiz with no full score whose next quiz also has none, or which is the
     * last quiz. Scores [1,0,1,0,0] yield the quiz at index 3, and [1,0,1,0] also yield index 3
     * because that quiz is last.
     */
    override val lastUncleared: Quiz? get() {
        val maxIndex = loadedQuizzes.size - 1
        var currentIndex = 0
        while (currentIndex <= maxIndex) {
            val quiz = loadedQuizzes[currentIndex++]
            val quiz2 = if (currentIndex < loadedQuizzes.size) loadedQuizzes[currentIndex] else null
            if (quiz?.let { q1 -> (q1.mantenCount == 0 && (quiz2?.let { q2 -> q2.mantenCount == 0 } ?: true)) } == true) {
                return quiz
            }
        }
        return null
    }

    override fun findQuizByID(quizID: String): Quiz? {
        loadedQuizzes.forEach {
            if (it.id == quizID) return it
        }
        return null
    }

    /**
     * A quick-start quiz yields a new quick-start quiz, and any test quiz yields this category's
     * test quiz. Otherwise the result is the next quiz in list order, or null at the end or when
     * the quiz is not in the list.
     */
    override fun getNextOf(quiz: Quiz): Quiz? {
        if (quiz is QuickStartQuiz) return QuickStartQuiz()
        if (quiz is TestQuiz) return testQuiz

        val index = loadedQuizzes.indexOf(quiz)
        return if (index == -1 || index >= loadedQuizzes.size-1)
            null
                else
            loadedQuizzes[index+1]
    }

    override fun getPrevOf(quiz: Quiz): Quiz? {
        if (quiz is QuickStartQuiz) return QuickStartQuiz()
        if (quiz is TestQuiz) return testQuiz

        val index = loadedQuizzes.indexOf(quiz)
        return if (index == -1 || index <= 0)
            null
        else
            loadedQuizzes[index - 1]
    }

    override val size: Int get() {
        return loadedQuizzes.size
    }

    override fun indexOf(quiz: Quiz): Int {
        return loadedQuizzes.indexOf(quiz)
    }

    /**
     * True only when every quiz has a positive full-score count, so an empty list gives true.
     */
    override val isClear: Boolean get() {
        loadedQuizzes.forEach { if (it.mantenCount <= 0) return false }
        return true
    }

    /**
     * The test quiz is restored first. Conflict fixing must follow the record load because it
     * depends on mantenCount, and updateStatus runs last so each quiz sees the cleared flags just
     * set.
     */
    override fun load(migration: CSVIDMigration?, pref: SharedPreferences) {
        loadTestQuiz(pref)
        if (migration?.let { it.isValidFor(quizCategory) } == true) {
            migrateQuizRecords(migration, pref)
        } else {
            loadQuizRecords(pref)
        }
        fixQuizRecordConflict()
        loadedQuizzes.forEach {
            it.updateStatus()
        }
    }

    override fun random(): Quiz? {
        return if (loadedQuizzes.isEmpty()) null else loadedQuizzes.random()
    }

    override fun reset() {
        testQuiz.reset()
        loadedQuizzes.forEach { it.reset() }
    }

    override fun save(editor: SharedPreferences.Editor) {
        saveTestQuiz(editor)
        loadedQuizzes.forEach {
            editor.putInt("MANTEN_QUIZ_ID_${it.id}", it.mantenCount)
            editor.putLong("RECORD_TIME_QUIZ_ID_${it.id}", it.recordMillTime)
        }
    }
}
