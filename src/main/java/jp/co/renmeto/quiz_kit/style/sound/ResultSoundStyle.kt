/*
 * Plays a level-up sound only when the answer kind is MARU. playAnswerFeedback posts a delayed
 * task to the main looper, and that task picks one of the level-up raw resources at random and
 * passes its ID to GR.i().play. The resume and result hooks do nothing.
 */
package jp.co.renmeto.quiz_kit.style.sound

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 正解時のフィードバック音を再生するスタイル
 */
class ResultSoundStyle : ChallengeSoundPlayer() {
    /**
     * レベルアップ効果音リソースIDリスト
     */
    val levelSoundIds = intArrayOf(R.raw.qk_challenge_result_level_5, R.raw.qk_challenge_result_level_4)

    /**
     * チャレンジ表示時の音再生（何もしない）
     */
    override fun onChallengeResumed(context: Context, challenge: Challenge) {}

    /**
     * 結果音再生（何もしない）
     */
    override fun playResultSound(context: Context, challenge: Challenge) {}

    /**
     * マルのとき1秒後にレベルアップ音を再生する
     */
    override fun playAnswerFeedback(context: Context, challenge: Challenge, userChoice: UserChoice) {
        if (userChoice.answerKind == AnswerKind.MARU) {
            // The Handler is bound to the main looper, so the sound is started on the UI thread
            // 1000 ms later, whichever thread calls this method.
            Handler(Looper.getMainLooper()).postDelayed({ playRandomLevelSound(context, this@ResultSoundStyle) }, 1000)
        }
    }

    /**
     * ランダムなレベルアップ音を再生
     */
    private fun playRandomLevelSound(context: Context, style: ResultSoundStyle) {
        // random() picks uniformly between the two resource IDs. It would throw
        // NoSuchElementException if levelSoundIds were empty.
        val soundId = style.levelSoundIds.random()
        GR.i().play(context, soundId)
    }
}
