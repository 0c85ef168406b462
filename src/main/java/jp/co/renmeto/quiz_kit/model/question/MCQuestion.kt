package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Question for a multiple choice
 */
class MCQuestion : Question {


    /**
     * Adds nothing to Question. All behavior comes from the base class.
     */
    constructor(quizCategory: QuizCategory, csvArray: Array<String>) : super(quizCategory,csvArray) {}

}
