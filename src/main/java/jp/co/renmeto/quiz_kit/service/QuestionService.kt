/*
 * Stateless helpers that check whether a question has result audio and play it through GR.i(),
 * using ScreenHelper to turn the path into a raw resource id. The question's own sound takes
 * priority over the answer sound.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

object QuestionService {
    /**
     * 問題または解答の音声があればtrue
     * @param question 問題
     */
    fun hasQuestionResultSound(question: Question): Boolean {
        return question.hasSound ||  question.hasAnswerSound
    }

    /**
     * 問題の音声があれば再生し、なければ解答の音声を再生する
     * @param context コンテキスト
     * @param question 問題
     */
    fun playQuestionResultSound(context: Context, question: Question) {
        if (question.hasSound) {
            playSound(context, question)
        } else {
            // Any question without hasSound reaches this branch and plays answerSoundPath.
            GR.i().play(context, ScreenHelper.getRawResId(context, question.answerSoundPath))
        }
    }

    /**
     * 音再生
     * @param context コンテキスト
     * @param question 問題
     */
    fun playSound(context: Context, question: Question) {
        GR.i().play(context, ScreenHelper.getRawResId(context, question.soundPath))
    }
}
