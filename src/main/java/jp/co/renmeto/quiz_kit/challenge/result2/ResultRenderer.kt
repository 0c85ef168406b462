/*
 * Contract a result screen queries for each UserChoice, with a Context for resources. Boolean
 * flags decide which parts appear, and string getters supply the text or HTML for them. The
 * implementations here either return raw question fields or assemble HTML headers.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface ResultRenderer {
    val isAnswerVisible: Boolean
    val isUserInputShown: Boolean
    fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean
    fun getExplanation(context: Context, userChoice: UserChoice): String
    fun isExplanationShown(context: Context, userChoice: UserChoice): Boolean
    fun isAnswerRevealed(context: Context, userChoice: UserChoice): Boolean
    fun getContent(context: Context, userChoice: UserChoice): String
    fun getAnswerSection(context: Context, userChoice: UserChoice): String
    val hasAnswerExplanation: Boolean
    fun getUserInputSection(context: Context, userChoice: UserChoice): String

    /**
     * Get html text content for the question description.
     */
    fun getDescriptionHtml(context: Context, userChoice: UserChoice): String
}
