/*
 * Base tracker that renders each tracking call as a slash-separated path and hands it to
 * trackScreenView. In this class, trackScreenView and tackContent do nothing.
 * Handwriting-recognition events are sent only when init has read a true resource flag.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class DefaultAccessAnalysisTracker: AccessAnalysisTracker {

    private var isTrackTegakiRecognition = false

    override fun init(context: Context) {
        isTrackTegakiRecognition = context.resources.getBoolean(
            R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    override fun trackScreenView(context: Context, sceenName: String) {
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
        // Event "start" with param "q1" becomes "events/start/q1"; param is not checked for blank
        // here, so an empty param ends in a slash.
        trackScreenView(context, "events/$eventName/$param")
    }

    override fun trackPage(context: Context, pageName: String, param: String) {
        // A blank param drops the suffix, so page "menu" with " " stays "menu".
        trackScreenView(context, if (param.isNotBlank()) {
            "$pageName/$param"
        } else {
            pageName
        })
    }

    override fun trackTegakiRecognition(context: Context, question: Question, okng: Boolean, level: TegakiRecognitionLevel, candidateChars: MutableList<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int) {
        if (isTrackTegakiRecognition) {
            // Fields are joined by commas in a fixed order: question id, ok or ng, answer, level
            // number, stroke count, answer-shown flag, batsu count, then the candidates
            // concatenated with no separator. trackEvent then prefixes
            // "events/tegaki_recognition/".
            trackEvent(context, "tegaki_recognition", "${question.id},${if (okng) "ok" else "ng" },${question.answer},${level.intValue},${strokeCount},${if (isShowAnswer) "true" else "false" },${batsuCount},${candidateChars.joinToString("")}")
        }
    }

    override fun trackPage(context: Context, pageName: String, userChoice: UserChoice) {
        // Page "result" for question 12 becomes "result/questions/12/" followed by the answer
        // kind's romajiValue.
        trackScreenView(context, "$pageName/questions/${userChoice.question.id}/${userChoice.answerKind.romajiValue}")
    }

}
