package jp.co.renmeto.quiz_kit.model

/**
 * Stands for no real quiz: the parent of category cells that are not quizzes. It has no questions.
 */
class NullQuiz(quizCategory: QuizCategory) : Quiz(quizCategory, "", "", "", 0, 0, "", listOf())
