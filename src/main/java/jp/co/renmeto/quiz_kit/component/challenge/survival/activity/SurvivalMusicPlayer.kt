/*
 * Wraps another ChallengeSoundPlayer for survival mode. Question, resume and result sounds are
 * forwarded to the wrapped player. Starting the challenge plays the background track given by
 * bgmId through GR, clearing it stops that track, and result-shown and reset do nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class SurvivalMusicPlayer(
        private val wrappedPlayer: ChallengeSoundPlayer,
        private val bgmId: Int) : ChallengeSoundPlayer(true, false) {
    override fun playQuestionSound(context: Context, challenge: Challenge) {
        wrappedPlayer.playQuestionSound(context, challenge)
    }

    override fun onChallengeStarted(context: Context, challenge: Challenge) {
        GR.i().playBGM(context, bgmId)
    }

    override fun onQuestionResumed(context: Context, challenge: Challenge) {
        wrappedPlayer.onQuestionResumed(context, challenge)
    }

    override fun onChallengeResumed(context: Context, challenge: Challenge) {
        // Instead of delegating, a challenge resume plays the game-over sound effect at the shared
        // SE volume.
        GR.i().play(context, R.raw.qk_challenge_game_over, GR.i().volumeSE)
    }

    override fun playResultSound(context: Context, challenge: Challenge) {
        wrappedPlayer.playResultSound(context, challenge)
    }

    override fun onResultShown(context: Context, challenge: Challenge) {
    }

    override fun onChallengeCleared(context: Context, challenge: Challenge) {
        GR.i().stopBGM()
    }

    override fun onChallengeReset(context: Context, challenge: Challenge) {
    }
}
