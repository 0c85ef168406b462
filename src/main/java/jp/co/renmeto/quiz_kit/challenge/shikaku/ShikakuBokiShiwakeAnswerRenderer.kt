/*
 * Builds the answer section for journal-entry results from the HTML tables carried by a
 * ShikakuBokiShiwakeQuestionUserChoice, wrapped in the headers from ShikakuBokiShiwakeRenderer;
 * any other UserChoice yields an empty string.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserChoice
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ShikakuBokiShiwakeAnswerRenderer : ShikakuBokiShiwakeRenderer() {
    /**
     * ユーザー回答と正解の仕訳表HTMLを組み立てる。
     * 簿記仕訳問題のUserChoiceでなければ空文字を返す。
     */
    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {

        val shiwakeChoice = userChoice as? ShikakuBokiShiwakeQuestionUserChoice ?: return ""

        // A MARU result shows only the correct table; any other kind puts the user's table above
        // it.
        val userAnswerText = when (shiwakeChoice.answerKind) {

            AnswerKind.MARU -> "" // 注：マルの場合は回答は出力しない

            else -> formatUserAnswer(shiwakeChoice.htmlTableUserInput)
        }

        val correctAnswerText = formatCorrectAnswer(shiwakeChoice.htmlTableAnswer)

        return userAnswerText + correctAnswerText
    }
}
