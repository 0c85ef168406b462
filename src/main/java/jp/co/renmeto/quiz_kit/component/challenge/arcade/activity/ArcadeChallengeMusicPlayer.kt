/*
 * Wraps another ChallengeSoundPlayer for arcade mode. Question, result, question-resume and
 * challenge-resume sounds are delegated to it. Starting a challenge plays the arcade background
 * music through GR.i(), and clearing it stops that music. Result-shown and reset do nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ArcadeChallengeMusicPlayer(private val challengeMusicPlayer: ChallengeSoundPlayer) : ChallengeSoundPlayer(true, false) {
    override fun playQuestionSound(context: Context, challenge: Challenge) {
        challengeMusicPlayer.playQuestionSound(context, challenge)
    }

    override fun playResultSound(context: Context, challenge: Challenge) {
        challengeMusicPlayer.playResultSound(context, challenge)
    }

    override fun onChallengeCleared(context: Context, challenge: Challenge) {
        // This stops the background music started in onChallengeStarted. The wrapped player's
        // clear hook is not called.
        GR.i().stopBGM()
    }

    override fun onChallengeStarted(context: Context, challenge: Challenge) {
        // Plays the arcade track in place of the wrapped player's start behaviour.
        GR.i().playBGM(context, R.raw.qk_arcade_challenge_bgm)
    }

    override fun onQuestionResumed(context: Context, challenge: Challenge) {
        challengeMusicPlayer.onQuestionResumed(context, challenge)
    }

    /**
     * These two hooks are empty, so the wrapped player is not told about shown results or resets.
     */
    override fun onResultShown(context: Context, challenge: Challenge) {}
    override fun onChallengeReset(context: Context, challenge: Challenge) {}
    override fun onChallengeResumed(context: Context, challenge: Challenge) {
        challengeMusicPlayer.onChallengeResumed(context, challenge)
    }
}
