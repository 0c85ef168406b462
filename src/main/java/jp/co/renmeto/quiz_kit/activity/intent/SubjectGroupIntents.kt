/*
 * Writes a subject group's id into an intent and reads it back with
 * QuizKit.model.findSubjectGroupByID, returning the first subject group when the intent, the extra
 * or the matching group is missing.
 */
package jp.co.renmeto.quiz_kit.activity.intent

import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.SubjectGroup

object SubjectGroupIntents {

    fun getSubjectGroup(intent: Intent?): SubjectGroup {
        return QuizKit.model.findSubjectGroupByID(
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.subject_group_id") ?: ""
        )
            ?: QuizKit.model.subjectGroups.first()
    }

    fun putSubjectGroup(intent: Intent, subjectGroup: SubjectGroup): Intent {
        return intent.apply {
            putExtra("jp.co.renmeto.quiz_kit.subject_group_id", subjectGroup.id)
        }
    }
}
