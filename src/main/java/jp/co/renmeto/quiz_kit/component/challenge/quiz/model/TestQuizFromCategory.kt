/*
 * A test quiz that uses its category as the study object supplying questions.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.QuizCategory

class TestQuizFromCategory(context: Context, quizCategory: QuizCategory) : TestQuiz(context, quizCategory, quizCategory)
