/*
 * Records the outcome of one question, meaning its AnswerKind and the raw user input, and builds
 * the unanswered case, which carries TIMEOVER with empty input.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * 回答or未評価状態
 */
open class UserChoice
    constructor (
    val question: Question,
    val answerKind: AnswerKind,
    val userInput: String
)
{
    companion object {
        /**
         * 指定した問題が、未評価（制限時間を超えても答えていない）である状態を作成する
         */
        @JvmStatic
        fun createTimeoverChoice(
            question: Question
        ) : UserChoice {
            return UserChoice(
                question,
                AnswerKind.TIMEOVER,
                ""
            )
        }
    }
}
