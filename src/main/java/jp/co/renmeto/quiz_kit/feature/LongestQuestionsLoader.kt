/*
 * Reads a bundled JSON asset that lists named groups of question paths and turns each object into
 * a QuestionPathGroup, in file order.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.util.Logger
import org.json.JSONArray
import org.json.JSONException
import java.io.BufferedReader
import java.io.InputStreamReader

object LongestQuestionsLoader {

    fun loadLongestQuestions(context: Context): List<QuestionPathGroup> {
        // A missing asset throws out of this method, since only JSONException is caught below.
        val input = context.resources.assets.open("data_meta/longest_questions.json")
        val reader = InputStreamReader(input)
        // use closes the reader chain, which also closes the asset stream.
        val jsonBody = BufferedReader(reader).use { it.readText() }

        var groupList: MutableList<QuestionPathGroup> = mutableListOf()
        try {
            val root = JSONArray(jsonBody)
            val rootCount = root.length()
            if (rootCount > 0) {
                for (i in 0 until rootCount) {
                    val groupObj = root.getJSONObject(i)
                    // Each object needs both name and question_paths; if either is missing, a
                    // JSONException is thrown.
                    val groupName = groupObj.getString("name")
                    val pathArray = groupObj.getJSONArray("question_paths")
                    var questionPaths: MutableList<String> = mutableListOf()
                    val groupCount = pathArray.length()
                    if (groupCount > 0) {
                        for (j in 0 until groupCount) {
                            val path = pathArray.getString(j)
                            questionPaths.add(path)
                        }
                    }
                    groupList.add(QuestionPathGroup(groupName, questionPaths))
                }
            }
        } catch (e: JSONException) {
            // Parsing stops at the first bad entry, but the groups built before it are still
            // returned; for example, if the third object lacks name, two groups come back.
            Logger.logWithContext(
                context,
                "longest_questions.json has wrong data(%s)",
                e.localizedMessage
            )
            e.printStackTrace()
        }

        return groupList
    }

}
