/*
 * Declares the analytics contract the quiz kit reports through: events, pages, screen views,
 * content and handwriting-recognition results. DefaultAccessAnalysisTracker turns most of these
 * calls into path strings for trackScreenView, and NullAccessAnalysisTracker ignores every call.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface AccessAnalysisTracker {

    /**
     * In DefaultAccessAnalysisTracker, init reads the resource flag that gates
     * trackTegakiRecognition, so calls made before init leave that tracking off.
     */
    fun init(context: Context)

    fun trackEvent(context: Context, eventName: String, param: String)

    fun trackPage(context: Context, pageName: String, param: String)

    /**
     * 手書き文字認識をトラックする
     * [context] コンテキスト
     * [question] 対象の問題
     * [okng] 回答の判定(true:ok, false:ng)
     * [level] 認識レベル
     * [candidateChars] 候補となった文字の一覧
     * [strokeCount] 書いたストローク回数
     * [isShowAnswer] 答えを見たかどうか
     * [batsuCount] バツの回数
     */
    fun trackTegakiRecognition(context: Context, question: Question, okng: Boolean, level: TegakiRecognitionLevel, candidateChars: MutableList<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int)

    fun trackPage(context: Context, pageName: String, userChoice: UserChoice)
    fun tackContent(context: Context, contentType: String, itemId: String)
    fun trackScreenView(context: Context, sceenName: String)
}
