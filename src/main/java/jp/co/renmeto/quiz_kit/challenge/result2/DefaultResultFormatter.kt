/*
 * Serves as the general-purpose ResultRenderer, shared through the single INSTANCE because the
 * private constructor blocks other instances. It always reveals the answer. It shows the
 * explanation only when it has non-blank text. getContent builds its text from getAnswerSection,
 * so a change to how the answer is written also changes the combined content.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import java.util.Locale

class DefaultResultFormatter private constructor() : ResultRenderer {

    override val isAnswerVisible: Boolean = true

    override val isUserInputShown: Boolean = true

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isExplanationShown(
        context: Context,
        userChoice: UserChoice
    ): Boolean {
        // A whitespace-only explanation counts as absent here, the same test getContent uses to
        // pick its layout.
        return !userChoice.question.answerExplanation.isBlank()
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
        return ""
    }

    /**
     * With an explanation, the result is the localized answer label, then the answer section, then
     * a blank line and the explanation. Without one, it is the description and the raw answer on
     * two lines, with no label.
     */
    override fun getContent(context: Context, userChoice: UserChoice): String {
        return if (userChoice.question.answerExplanation.isNotBlank()) {
            String.format(
                Locale.JAPAN,
                "%s%s\n\n%s",
                context.resources.getString(R.string.qk_question_result_content_answer),
                getAnswerSection(context, userChoice),
                userChoice.question.answerExplanation
            )
        } else {
            String.format(
                Locale.JAPAN,
                "%s\n%s",
                userChoice.question.description,
                userChoice.question.answer
            )
        }
    }

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        return if (userChoice.question.description2.isNotBlank()) {
            // Every "()" in description2 is filled with the answer in spaced parentheses. For
            // example, "1 + 1 = ()" with answer "2" gives "1 + 1 = ( 2 )". If description2 has no
            // "()", it is returned unchanged and the answer does not appear.
            userChoice.question.description2.replace("()", String.format(Locale.JAPAN, "( %s )", userChoice.question.answer))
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
        return false
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultResultFormatter()
    }
}
