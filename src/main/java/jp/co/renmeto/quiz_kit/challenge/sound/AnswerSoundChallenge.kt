/*
 * Plays a question's answer audio one second after the answer is shown. It uses the playback
 * helpers and sound settings of the shared challenge sound player.
 */
package jp.co.renmeto.quiz_kit.challenge.sound

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * AnswerSound チャレンジ用の出題音源設定
 */
class AnswerSoundChallenge : ChallengeSoundPlayer {

    /**
     * AnswerSound チャレンジのチャレンジ音源設定
     */
    constructor(answerSoundsEnabled: Boolean, isOnlyMaruWithVoiceEnabled: Boolean) : super(
        answerSoundsEnabled,
        isOnlyMaruWithVoiceEnabled
    ) {
    }

    /**
     * 答えの音声がある問題では、その音声を1000ミリ秒の指定で再生する
     */
    override fun onAnswerShown(context: Context, question: Question) {
        // Drops any sounds still queued from an earlier question, so they cannot play over this
        // answer.
        cancelPendingSounds()
        if (question.hasAnswerSound) {
            playSoundDelayed(context, question.answerSoundPath, 1000)
        }
    }
}
