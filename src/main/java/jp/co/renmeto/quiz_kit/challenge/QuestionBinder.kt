/*
 * Declares how challenge-screen parts receive a question and its number. Implementers supply the
 * two setters and setQuestionWithChallenge, while bindChallenge is a default that feeds both
 * setters from the challenge's current question and status.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * チャレンジ画面で問題と問題番号を受け取るクラスが実装するインターフェース。
 */
interface QuestionBinder
{
        /**
         * チャレンジの現在の問題と問題番号を設定する。
         */
        fun bindChallenge(challenge: Challenge) {
            // The question is set before its index, so an implementer receives the new question
            // first.
            setQuestion(challenge.currentQuestion)
            setQuestionIndex(challenge.status.index)
        }
    /**
     * 問題を設定する。
     * @param question 問題
     */
    fun setQuestion(question: Question)
        /**
         * 問題番号を設定する。
         * @param index 問題番号
         */
        fun setQuestionIndex(index: Int)
        /**
         * 問題を設定する。
         * @param challenge 問題を所有しているチャレンジ
         */
        fun setQuestionWithChallenge(challenge: Challenge)
}
