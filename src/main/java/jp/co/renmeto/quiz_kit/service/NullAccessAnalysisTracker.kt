/*
 * No-op AccessAnalysisTracker: every method, init included, has an empty body. It can fill any
 * place that needs a tracker while recording nothing. Callers need no null checks, and call order
 * does not matter.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class NullAccessAnalysisTracker : AccessAnalysisTracker {
    override fun init(context: Context) {
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
    }

    override fun trackPage(context: Context, pageName: String, param: String) {
    }

    /**
     * No resource flag is read here, unlike DefaultAccessAnalysisTracker.
     */
    override fun trackTegakiRecognition(context: Context, question: Question, okng: Boolean, level: TegakiRecognitionLevel, candidateChars: MutableList<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int) {
    }

    override fun trackPage(context: Context, pageName: String, userChoice: UserChoice) {
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
    }

    override fun trackScreenView(context: Context, sceenName: String) {
    }
}
