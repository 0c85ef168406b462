package jp.co.renmeto.app_kit.parser

import android.content.Context

import androidx.annotation.ArrayRes

/**
 * 文字列配列リソースの各項目を、タブ区切りの "名前:値" の組から Map にする。
 * 例: "QuizCategoryID:c1\tQuizID:q1" → {QuizCategoryID=c1, QuizID=q1}
 */
object AppKitXMLParser {
    fun parseFile(context: Context, @ArrayRes resId: Int): List<Map<String, String>> {
        return context.resources.getStringArray(resId).map { item ->
            // Fields without ":" are dropped; a value may itself contain ":".
            item.split("\t").mapNotNull { nameValue ->
                val pair = nameValue.split(":", limit = 2)
                if (pair.size == 2) pair[0] to pair[1] else null
            }.toMap()
        }
    }
}
