/*
 * Renders results for questions that are either marked true or false (isMaruBatsu) or answered as
 * text. It always reveals the answer and the explanation flag. Each content, input and answer
 * method branches on isMaruBatsu. For true/false questions, the user's input and answer text give
 * way to the seigoAnswer field and a 正 or 誤 mark. The class is open, so subclasses can override
 * single parts.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class MaruBatsuResultFormatter : ResultRenderer {

    override val isAnswerVisible: Boolean = true

    override val isUserInputShown: Boolean = true

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isExplanationShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return true
    }

    override fun isAnswerRevealed(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return true
    }

    override fun getUserInputSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        // For true/false questions, the typed input section is blank, because the choice already
        // appears in the content mark.
        return if (userChoice.question.isMaruBatsu) {
            ""
        } else {
            userChoice.userInput
        }
    }

    override fun getContent(context: Context, userChoice: UserChoice): String {
        val hasExplanation = userChoice.question.answerExplanation.isNotBlank()
        // For a true/false question, the result is the answer label plus the mark on the first
        // line. The explanation label and text follow on the second line only if the explanation
        // is non-blank, so a missing explanation leaves a trailing newline.
        return if (userChoice.question.isMaruBatsu) {
            String.format(
                "%s%s\n%s%s",
                context.getString(R.string.qk_question_result_content_answer),
                getMaruBatsuMark(userChoice.question),
                if (hasExplanation) {
                    context.getString(R.string.qk_question_result_content_answer_explanation)
                } else {
                    ""
                },
                if (hasExplanation) {
                    userChoice.question.answerExplanation
                } else {
                    ""
                }
            )
        } else {
            val hasUserInput = userChoice.userInput.isNotBlank()
            // The space after the first slot is always written. With no user input and answer
            // "東京", the result is therefore " " + answer label + " 東京", with a leading space. If
            // the input is present, it sits on its own line above the answer.
            String.format(
                "%s %s%s%s %s%s",
                if (hasUserInput) {
                    context.getString(R.string.qk_question_result_content_user_input)
                } else {
                    ""
                },
                if (hasUserInput) userChoice.userInput else "",
                if (hasUserInput) "\n" else "",
                context.getString(R.string.qk_question_result_content_answer),
                userChoice.question.answer,
                if (hasExplanation) "\n${userChoice.question.answerExplanation}" else ""
            )
        }
    }

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        return if (userChoice.question.isMaruBatsu) {
            // True/false questions report seigoAnswer rather than the raw answer that
            // getMaruBatsuMark reads.
            userChoice.question.seigoAnswer
        } else {
            userChoice.question.answer
        }
    }

    override val hasAnswerExplanation: Boolean = true

    override fun getDescriptionHtml(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    override fun isDescriptionShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        // The description HTML is flagged for display only for true/false questions, although
        // getDescriptionHtml returns it for every question.
        return userChoice.question.isMaruBatsu
    }

    private fun getMaruBatsuMark(question: Question): String {
        // Question.isChoiceMaru decides the mark: 正 when it accepts the answer, 誤 otherwise.
        return if (Question.isChoiceMaru(question.answer)) {
            "正"
        } else {
            "誤"
        }
    }
}
