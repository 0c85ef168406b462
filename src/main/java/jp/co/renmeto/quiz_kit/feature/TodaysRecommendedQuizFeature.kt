/*
 * Keeps a list of seven recommended quizzes in memory and in the default SharedPreferences, stored
 * there as JSON of category and quiz ID pairs beside a last-update timestamp. Each
 * getTodaysRecommendedQuizzes call refreshes the list first, and the whole hours since the last
 * update decide whether it is reused, partly rebuilt or fully rebuilt. Building prefers uncleared
 * quizzes of one subject and otherwise falls back to primary quizzes taken in rotation from an
 * array resource, whose position is also kept in preferences.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.util.Calendar
import java.util.Date

import jp.co.renmeto.app_kit.parser.AppKitXMLParser
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.util2.getCyclic

import kotlin.math.abs

object TodaysRecommendedQuizFeature {

    /**
     * Captures the generic List<Map<String, String>> type so Gson can deserialize the saved ID
     * pairs.
     */
    class RecommendedQuizInfoListType : TypeToken<List<Map<String, String>>>()

    private const val oneHourMillis = 1000 * 60 * 60 // 1 時間のミリ秒
    /**
     * In-memory copy of the current list, which refresh replaces and save writes out.
     */
    private var recommendedQuizzes = listOf<Quiz>()
    /**
     * Stays null until first read, which fills it with the saved time or, if none was saved, the
     * current time; each save resets it to now.
     */
    private var lastUpdatedDate: Date? = null

    /**
     * Returns the stored rotation position and stores the next one, wrapping at the count. With
     * three entries, stored 2 returns 2 and stores 0; a stored 5 left over from a longer array
     * returns 0 and stores 0.
     */
    private fun nextPrimaryQuizIndex(context: Context, primaryQuizInfosCount: Int): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val currentIndex = prefs.getInt("Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos", 0)
        val nextIndex = if (currentIndex + 1 >= primaryQuizInfosCount) 0 else currentIndex + 1

        prefs.edit()?.apply {
            putInt("Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos", nextIndex)
            apply()
        } ?: run {
            return 0
        }


        return if (currentIndex < primaryQuizInfosCount) currentIndex else 0
    }

    /**
     * Whole hours between the last update and now; with no saved time the current time is used,
     * giving 0. Integer division truncates, so 90 minutes gives 1, and abs keeps a clock set back
     * from going negative.
     */
    private fun getHoursSinceLastUpdate(context: Context): Int {
        if (lastUpdatedDate == null) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val time: Long = prefs.getLong("Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate", 0)
            lastUpdatedDate = if (time > 0) Date(time) else Calendar.getInstance().time
        }

        val diffInMills = abs((lastUpdatedDate ?: Calendar.getInstance().time).time - Calendar.getInstance().time.time)
        return (diffInMills / oneHourMillis).toInt()
    }

    /**
     * Returns null when either the category or the quiz is not in the model.
     */
    private fun findQuizByIds(quizCategoryId: String, quizId: String): Quiz? {
        val category = QuizKit.model.findQuizCategoryByID(quizCategoryId) ?: return null
        return category.quizzes.findQuizByID(quizId)
    }

    /**
     * Each call advances the rotation. Throws IOException when the array is empty, an entry lacks
     * either ID, or the IDs are not found in the model.
     */
    private fun pickPrimaryQuiz(context: Context): Quiz {
        val quizInfosResId = R.array.qk_feature_todays_recommended_quiz_primary_quiz_infos
        val primaryQuizInfos = AppKitXMLParser.parseFile(context, quizInfosResId)

        if (primaryQuizInfos.isEmpty()) throw IOException("You should specify qk_feature_todays_recommended_quiz_primary_quiz_infos")

        val idx = nextPrimaryQuizIndex(context, primaryQuizInfos.size)
        val quizInfo = primaryQuizInfos[idx]
        var categoryId = quizInfo["QuizCategoryID"] ?: ""
        val quizId = quizInfo["QuizID"] ?: ""
        if (categoryId.isEmpty() || quizId.isEmpty()) {
            throw IOException("You should specify both QuizCategoryID and quizID for PrimaryQuizIDInfo")
        }
        val category = QuizKit.model.findQuizCategoryByID(categoryId) ?: throw IOException("Specified QuizCategory is NOT FOUND in model")
        return category.quizzes.findQuizByID(quizId) ?: throw IOException("Specified Quiz is NOT FOUND in model")
    }

    /**
     * Calls pickPrimaryQuiz count times, so a count larger than the array repeats quizzes.
     */
    private fun pickPrimaryQuizzes(context: Context, count: Int): MutableList<Quiz> {
        val quizzes = mutableListOf<Quiz>()

        for (i in 1..count) {
            quizzes.add(pickPrimaryQuiz(context))
        }

        return quizzes
    }

    /**
     * Restores the saved list; if any entry lacks an ID or no longer resolves, the whole list is
     * dropped and an empty list returned, so refresh rebuilds.
     */
    private fun loadSavedQuizzes(context: Context): List<Quiz> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val jsonEncodedStr = prefs.getString("Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos", null) ?: ""
        if (jsonEncodedStr.isEmpty()) return emptyList()

        val savedQuizInfos = Gson().fromJson<List<Map<String, String>>>(jsonEncodedStr, RecommendedQuizInfoListType().type)
        if (savedQuizInfos.isEmpty()) return emptyList()

        val quizzes = mutableListOf<Quiz>()

        for (savedQuizInfo in savedQuizInfos) {
            val categoryId = savedQuizInfo["QuizCategoryID"] ?: return emptyList()
            val quizId = savedQuizInfo["QuizID"] ?: return emptyList()
            val quiz = findQuizByIds(categoryId, quizId) ?: return emptyList()
            quizzes.add(quiz)
        }

        return quizzes
    }

    /**
     * Targets the uncleared subject with the highest cleared ratio; with no such subject, none of
     * its questions cleared, or no uncleared categories, every quiz comes from the primary
     * rotation.
     */
    private fun buildRecommendedQuizzes(context: Context, count: Int): MutableList<Quiz> {
        val subjects = QuizKit.model.subjects.filter { value -> !value.isCleared }
        if (subjects.isEmpty()) return pickPrimaryQuizzes(context, count)

        val targetSubject = subjects.maxByOrNull { it.clearedRatio }

        if (targetSubject == null) return pickPrimaryQuizzes(context, count)

        if (targetSubject.clearedQuestionsCount == 0) return pickPrimaryQuizzes(context, count)

        val targetCategories = targetSubject.quizCategories?.filter { value -> !value.isCleared }?.shuffled()

        if (targetCategories == null) return pickPrimaryQuizzes(context, count)

        if (targetCategories.isEmpty()) return pickPrimaryQuizzes(context, count)


        val quizzes = mutableListOf<Quiz>()
        // Each slot takes a category from the shuffled list by index through getCyclic and picks a
        // random uncleared quiz among its loaded quizzes, or the next primary quiz when none is
        // left.
        for (i in 0 until count) {
            val category = targetCategories.getCyclic(i)
            val leftQuizzes = category.quizzes.loadedQuizzes.filter { value -> !value.isCleared }
            quizzes.add(if (leftQuizzes.isEmpty()) pickPrimaryQuiz(context) else leftQuizzes.random())
        }

        return quizzes
    }

    /**
     * Writes only a list of exactly seven once a last-update time exists, stamping it with the
     * current time, so each save restarts the hour count.
     */
    private fun saveRecommendedQuizzes(context: Context) {
        if (recommendedQuizzes.size != 7) return
        if (lastUpdatedDate == null) return

        val calendar = Calendar.getInstance()
        val now = calendar.time
        lastUpdatedDate = now

        val recommendedQuizInfos = recommendedQuizzes.map { recommendedQuiz ->
            mapOf(
                "QuizCategoryID" to recommendedQuiz.quizCategory.id,
                "QuizID" to recommendedQuiz.id,
            )
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().apply {
            putString("Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos", Gson().toJson(recommendedQuizInfos))
            putLong("Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate", now.time) ?: return
            apply()
        }
    }

    /**
     * Under 7 hours the cached or saved list is reused: at 0 hours unchanged and unsaved,
     * otherwise the quiz at the elapsed-hour index stays first and six new ones follow, e.g. after
     * 3 hours entry 3 plus six built. A list not of size 7, or 7 hours or more, triggers a full
     * rebuild.
     */
    private fun refreshRecommendedQuizzes(context: Context) {
        val hoursSinceLastUpdate = getHoursSinceLastUpdate(context)
        var shouldSave = true

        if (hoursSinceLastUpdate < 7) {
            if (recommendedQuizzes.isEmpty()) {
                recommendedQuizzes = loadSavedQuizzes(context)
            }

            recommendedQuizzes = if (hoursSinceLastUpdate == 0) {
                if (recommendedQuizzes.size != 7) {
                    buildRecommendedQuizzes(context, 7)
                } else {
                    shouldSave = false
                    recommendedQuizzes
                }
            } else {
                if (recommendedQuizzes.size != 7) {
                    buildRecommendedQuizzes(context, 7)
                } else {
                    // 経過時間に当たる保存済みのクイズを先頭に残し、残りの 6 問を新しくビルドします。
                    listOf(recommendedQuizzes[hoursSinceLastUpdate]) + buildRecommendedQuizzes(context, 6)
                }
            }
        } else {
            recommendedQuizzes = buildRecommendedQuizzes(context, 7)
        }

        if (shouldSave) {
            saveRecommendedQuizzes(context)
        }
    }

    /**
     * 今日のおすすめクイズを返します。
     *
     * @param context コンテキスト
     * @return [List]<[Quiz]>
     */
    fun getTodaysRecommendedQuizzes(context: Context): List<Quiz> {
        // Refreshes before returning, so a call may rebuild the list and write preferences.
        refreshRecommendedQuizzes(context)
        return recommendedQuizzes
    }

    /**
     * 今日のおすすめクイズ機能が有効かどうかを返します。
     *
     * @param context コンテキスト
     * @return [Boolean] 今日のおすすめクイズ機能が有効な場合は `true`、そうでない場合は `false` を返します。
     */
    fun isTodaysRecommendedQuizEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_todays_recommended_quiz_enabled)
    }

    /**
     * 今日のおすすめクイズ機能が Firebase Remote Config に登録されて、有効になっているか返します。
     *
     * @param context コンテキスト
     * @return [Boolean] 今日のおすすめクイズ機能が有効な場合は `true`、そうでない場合は `false` を返します。
     */
    fun isTodaysRecommendedQuizAvailable(context: Context): Boolean {
        // Gives false when the remote value is missing or not a Boolean; otherwise both it and the
        // resource flag must be true.
        return (FirebaseRemoteConfigFeature.getValues()["qk_feature_todays_recommended_enabled"] as? Boolean
            ?: return false) && isTodaysRecommendedQuizEnabled(context)
    }
}
