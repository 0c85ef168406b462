/*
 * Produces result-screen HTML for choice-based questions. getContent joins the answer section with
 * the question's descriptionAnswer and answerExplanation. The user-input section is empty, and the
 * description and explanation checks report false. The answer section picks display text for each
 * choice, preferring the matching choiceAnswers entry.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.result2.MaruBatsuResultFormatter
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 簿記仕訳問題の結果表示用HTMLを組み立てる。
 */
open class ShikakuBokiShiwakeRenderer : MaruBatsuResultFormatter() {

    private var enabled = false

     /**
      * Example: with choices A, B, C and choiceAnswers of size 1, index 2 gets "" from the size
      * check, which is blank, so "C" is shown.
      */
     private fun getDisplayAnswer(question: Question, choiceIndex: Int): String {

         // 指定位置の解答文字列があればそれを表示する。空なら選択肢を表示する
         val choiceAnswer = if (question.choiceAnswers.size > choiceIndex) question.choiceAnswers[choiceIndex] else ""

         // 選択肢文字列
         val choice = question.choices[choiceIndex]

         return if (choiceAnswer.isBlank()) choice else choiceAnswer
     }

    override fun getAnswerSection(context: Context, userChoice: UserChoice): String {

        val question = userChoice.question

        var userAnswerText = ""
        var correctAnswerText = ""

        // With no choices both texts stay empty and "" is returned.
        if (question.choices.size - 1  >= 0) {

            (0 .. question.choices.size - 1).forEach { choiceIndex ->

                val answerKind = question.answerKinds[choiceIndex]

                val choice = question.choices[choiceIndex]

                // If several choices are MARU, the last one's text wins, because each one
                // overwrites correctAnswerText.
                if (answerKind == AnswerKind.MARU) {

                    correctAnswerText = formatCorrectAnswer(getDisplayAnswer(question, choiceIndex))

                } else {

                    // Only a non-MARU choice equal to userInput fills the user text. For example,
                    // choices [A, B] with B as MARU and input A give the user block for A followed
                    // by the correct block for B.
                    if (userChoice.userInput == choice) {

                        userAnswerText = formatUserAnswer(getDisplayAnswer(question, choiceIndex))
                    }
                }

            }
        }

        // 選択問題
        return userAnswerText + correctAnswerText
    }

    protected fun formatUserAnswer(answerText: String): String {

        return """<div><div class="shikaku_question_header">回答</div>${answerText}</div>"""
    }

    protected fun formatCorrectAnswer(answerText: String): String {

        return """<div><div class="shikaku_question_header">正解</div>${answerText}</div>"""
    }

    override val isAnswerVisible: Boolean
        get() = enabled

    override fun getContent(context: Context, userChoice: UserChoice): String {

        return getUserInputSection(context, userChoice) + getAnswerSection(context, userChoice) + userChoice.question.descriptionAnswer + userChoice.question.answerExplanation
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {

        return false
    }

    fun isDescriptionHintShown(context: Context, userChoice: UserChoice): Boolean {

        return false
    }

    override fun isExplanationShown(context: Context, userChoice: UserChoice): Boolean {

        return false
    }

    override fun getUserInputSection(context: Context, userChoice: UserChoice): String {
        return ""
    }

}
