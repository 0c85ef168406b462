package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.util2.getStringOrEmptyList

/**
 * User answer (choice) to a [Question]
 *
 * @param question question object to which the user responded
 */
class MCUserChoice(question: Question, answerKind: AnswerKind, val choiceIndex: Int, val number: Int) : UserChoice(question, answerKind, question.choices.getStringOrEmptyList(number)) {

    /**
     * number must be a valid index into answerKinds, or this throws.
     */
    constructor(question: Question, index: Int, number: Int) : this(question, question.answerKinds[number], index, number)

    /**
     * Choice string. If time over, return TimeOver.
     */
    val description: String
        get() {
            var desc = question.choices.getStringOrEmptyList(number)
            if (answerKind == AnswerKind.TIMEOVER) {
                // A time-over choice always shows "TimeOver", whatever number points at.
                desc = "TimeOver"
            }
            return desc
        }

    /**
     * Path [String] for the image.
     */
    val imagePath: String
        get() {
            val path = question.choiceImagePaths.getStringOrEmptyList(number)
            if (answerKind == AnswerKind.TIMEOVER) {
                // A time-over choice never has an image.
                return ""
            }
            return path
        }

    companion object {
        fun createTimeoverChoice(question: Question):MCUserChoice {
            // Index and number 0 are placeholders. The time-over kind overrides description and
            // imagePath.
            return MCUserChoice(question, AnswerKind.TIMEOVER, 0, 0)
        }
    }


}
