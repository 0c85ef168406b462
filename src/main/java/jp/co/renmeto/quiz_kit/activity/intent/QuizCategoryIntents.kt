/*
 * Passes a quiz category between screens by its id; getQuizCategory looks the id up in
 * QuizKit.model and returns the model's first category when the intent, the extra or the match is
 * missing.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.QuizCategory

object QuizCategoryIntents {

    @JvmStatic
    fun getQuizCategory(intent: Intent?): QuizCategory {
        return QuizKit.model.findQuizCategoryByID(
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") ?: ""
        )
            ?: QuizKit.model.quizCategories.first()
    }

    @JvmStatic
    fun putQuizCategory(intent: Intent, quizCategory: QuizCategory): Intent {
        return intent.apply {
            putExtra("jp.co.renmeto.quiz_kit.quiz_category_id", quizCategory.id)
        }
    }
}
