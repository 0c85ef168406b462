/*
 * Builds the category label shown for a QA question.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.challenge.qa.QAU
import jp.co.renmeto.quiz_kit.model.QuizCategory

class QAQuestion : Question {

    constructor(quizCategory: QuizCategory, csvArray: Array<String>) : super(quizCategory, csvArray) {}


    override fun buildQuestionCategoryString(): String {

        // A null quiz gives false and an empty number, so the result is the label, the category
        // name and "No.".
        val shouldBeFullWord = quiz?.name?.contains(quizCategory.name) == true
        val quizno = quiz?.name ?: ""
        return if (shouldBeFullWord) {
            "${quizCategory.subject.name} ${quizno}"
        }else {
            "${QAU.subjectLabel(quizCategory.subject.id)} ${quizCategory.name} No.${quizno}"
        }
    }


}
