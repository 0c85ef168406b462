/*
 * Adapts a Challenge to ResultRenderer so that results show the user's input but keep the correct
 * answer, the explanation and the description hidden. Both constructor arguments feed only
 * hasAnswerExplanation. The explanation text is still returned by getExplanation and getContent,
 * but isExplanationShown returns false, so callers that check it first will not display it.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ChallengeResultFormatter(challenge: Challenge, forceExplanation: Boolean) : ResultRenderer {
    override val isAnswerVisible: Boolean = false
    override val isUserInputShown: Boolean = true

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isExplanationShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    override fun isAnswerRevealed(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }

    override fun getUserInputSection(
        context: Context,
        userChoice: UserChoice
    ): String {
        return ""
    }

    override fun getContent(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        return ""
    }

    /**
     * True if the challenge has answer explanations or the caller passes forceExplanation, so a
     * single challenge can be switched on without changing its data.
     */
    override val hasAnswerExplanation: Boolean = challenge.hasAnswerExplanation || forceExplanation

    override fun getDescriptionHtml(
        context: Context,
        userChoice: UserChoice
    ): String {
        return ""
    }

    override fun isDescriptionShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        return false
    }
}
