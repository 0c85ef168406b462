/*
 * Builds the HTML shown after a multiple-choice question is answered. getContent joins three parts
 * in order: the choice list from getAnswerSection, the question's descriptionAnswer and its
 * answerExplanation. The other overrides return fixed flags or empty strings, and isAnswerVisible
 * follows userAnswered, which starts false.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import java.util.Locale

class HtmlMcAnswerContentGenerator : ResultRenderer {
    private var userAnswered: Boolean = false
    override val isUserInputShown = true
    override val isAnswerVisible get() = userAnswered
    override val hasAnswerExplanation = true
    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getContent(context: Context, userChoice: UserChoice): String {
        return getAnswerSection(context, userChoice) + getDescriptionHtml(
            context,
            userChoice
        ) + getExplanation(context, userChoice)
    }

    override fun isExplanationShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isAnswerRevealed(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {
        var body = ""
        val question = userChoice.question

        body += "<div class=\"qk_answer_user_choices\">"

        // Index i is also read from answerKinds, so answerKinds needs at least as many entries as
        // choices. choiceAnswers may be shorter, and a missing entry becomes an empty string.
        for (i in question.choices.indices) {
            val answerKind = question.answerKinds[i]
            val choice = question.choices[i]
            val answer = if (i < question.choiceAnswers.size) {
                question.choiceAnswers[i]
            } else {
                ""
            }

            var markerClass = ""
            // The correct mark takes priority over the user's pick. If choice 2 is MARU and the
            // user picked choice 2, it gets qk_answer_maru; if the user picked choice 3 instead,
            // choice 3 gets qk_answer_batsu. The match is by text, so choices with identical text
            // are marked alike.
            when {
                answerKind == AnswerKind.MARU -> markerClass = "qk_answer_maru"
                userChoice.userInput == choice -> markerClass = "qk_answer_batsu"
                else -> markerClass = "qk_answer_none"
            }


            body += "<div class=\"qk_answer_user_choice\">"
            body += String.format(
                Locale.JAPAN,
                "<div class=\"qk_answer_image %s android\"></div>",
                markerClass
            )
            // The label uses the per-choice answer text, and falls back to the choice text when
            // that entry is missing or blank.
            body += String.format(
                "<div class=\"qk_text %s\">%s</div>",
                markerClass,
                if (answer.isNotBlank()) answer else choice
            )
            body += "</div>"
        }
        body += "</div>"
        return body
    }

    override fun getUserInputSection(context: Context, userChoice: UserChoice): String {
        return ""
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getDescriptionHtml(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }
}
