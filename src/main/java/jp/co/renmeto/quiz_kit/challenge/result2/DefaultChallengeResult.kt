/*
 * Fixed renderer with a private constructor, so INSTANCE is its only object. It shows the answer
 * but reports it as unrevealed, and it hides user input, description and explanation;
 * hasAnswerExplanation is false. The text getters return the same raw question and user-choice
 * fields as ChallengeResult2.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class DefaultChallengeResult private constructor() : ResultRenderer {
    override val isAnswerVisible = true
    override val isUserInputShown = false
    override fun isDescriptionShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isExplanationShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    /**
     * Returns false even though isAnswerVisible is true.
     */
    override fun isAnswerRevealed(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    override fun getContent(
        context: Context,
        userChoice: UserChoice
    ): String {
        // Returns the same text as getExplanation, though isExplanationShown is false.
        return userChoice.question.answerExplanation
    }

    override fun getAnswerSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.question.answer
    }

    override val hasAnswerExplanation = false
    override fun getUserInputSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.userInput
    }

    override fun getDescriptionHtml(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.question.descriptionAnswer
    }

    companion object {
        /**
         * Created once through the private constructor.
         */
        val INSTANCE = DefaultChallengeResult()
    }
}
