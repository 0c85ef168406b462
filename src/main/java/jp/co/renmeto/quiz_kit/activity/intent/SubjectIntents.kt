/*
 * Carries a subject as its id; getSubject resolves it through QuizKit.model and falls back to the
 * model's first subject when the intent, the extra or a matching subject is missing.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.Subject

object SubjectIntents {

    fun getSubject(intent: Intent?): Subject {
        return QuizKit.model.findSubjectByID(
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.subject_id") ?: ""
        )
            ?: QuizKit.model.subjects.first()
    }

    fun putSubject(intent: Intent, subject: Subject): Intent {
        return intent.apply {
            putExtra("jp.co.renmeto.quiz_kit.subject_id", subject.id)
        }
    }
}
