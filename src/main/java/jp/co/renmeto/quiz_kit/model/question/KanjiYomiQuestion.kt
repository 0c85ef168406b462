package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Question for reading a kanji word: description2 is the word to read in description, and answer is its reading.
 */
class KanjiYomiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray)
