/*
 * Renders results with fixed display flags: the answer is visible and revealed, the explanation is
 * shown and the description is hidden. The text getters return raw fields of the question or user
 * choice with no markup added. Only hasAnswerExplanation and isUserInputShown come from the
 * constructor, and both are set once in init.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class ChallengeResult2(
    challenge: Challenge,
    showExplanation: Boolean,
    userInputShown: Boolean
) : ResultRenderer {

    override val isAnswerVisible = true
    final override val isUserInputShown: Boolean
    override fun isDescriptionShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    /**
     * Get the explanation text.
     */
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

    /**
     * Returns the same text as getExplanation.
     */
    override fun getContent(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.question.answerExplanation
    }

    override fun getAnswerSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.question.answer
    }

    final override val hasAnswerExplanation: Boolean
    override fun getUserInputSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.userInput
    }

    /**
     * Still returns descriptionAnswer, although isDescriptionShown is false here.
     */
    override fun getDescriptionHtml(
        context: Context,
        userChoice: UserChoice
    ): String {
        return userChoice.question.descriptionAnswer
    }

    init {
        // True if the challenge has explanations or the caller forces them: false with
        // showExplanation true gives true.
        hasAnswerExplanation = challenge.hasAnswerExplanation || showExplanation
        isUserInputShown = userInputShown
    }
}
