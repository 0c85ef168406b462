/*
 * A TestQuiz for a subject, starting from the subject's first quiz category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.Subject

class SubjectTestQuiz(context: Context, subject: Subject) :
    TestQuiz(context, subject, subject.firstQuizCategory)
