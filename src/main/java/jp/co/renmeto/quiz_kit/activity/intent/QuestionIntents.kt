/*
 * Stores a question as its id under one extra and resolves it through QuizKit.model, falling back
 * to the model's first question when the intent or extra is absent or the id is unknown.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.question.Question

object QuestionIntents {

    fun getQuestion(intent: Intent?): Question {
        return QuizKit.model.findQuestionByID(
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.qestion_id") ?: ""
        )
            ?: QuizKit.model.questions.first()
    }

    fun putQuestion(intent: Intent, question: Question): Intent {
        return intent.apply {
            putExtra("jp.co.renmeto.quiz_kit.qestion_id", question.id)
        }
    }
}
