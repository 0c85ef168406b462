/*
 * Plays challenge sound effects through GR's ogg player: a cue per question, feedback on each
 * answer by AnswerKind, sound files attached to a question after a delay, and a result sound
 * chosen by result level. Delayed playback is posted to a Handler on the main looper.
 * onAnswerShown and onQuestionResumed clear every pending callback first, so only the newest
 * scheduled sound survives. The flags come from the constructor and setters and are read on each
 * call. Several hooks are empty open methods for subclasses.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * チャレンジ中のサウンド再生を担当するクラス
 * クイズに応じたサウンド設定や再生制御を管理します
 */
open class ChallengeSoundPlayer @JvmOverloads constructor(
    private var answerSoundsEnabled: Boolean = true,
    private var playOnlyMaru: Boolean = true,
    
    private val maruSoundResId: Int = R.raw.qk_challenge_question_answer_maru,
    private val batsuSoundResId: Int = R.raw.qk_challenge_question_answer_batsu
) {

    // 問題に指定された音声ファイルを再生するかどうか
    private var questionSoundEnabled: Boolean = true

    // 特別な効果音を最終問題で再生する
    private var useLastQuestionSound: Boolean = false

    /**
     * This Handler runs on the main looper, so delayed sounds play on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The result sound is skipped unless the app type's challengeMusicPlayerIsPlayQuizResult2 flag
     * is set.
     */
    private fun skipPlayResultSound(): Boolean {
        return !QuizKit.app.appType.challengeMusicPlayerIsPlayQuizResult2
    }

    open fun onChallengeStarted(context: Context, challenge: Challenge) {
    }

    /**
     * 問題の効果音を再生します
     */
    open fun playQuestionSound(context: Context, challenge: Challenge) {
        val question = challenge.currentQuestion

        // 問題に音声ファイルが指定されている場合はそちらを優先する
        if (questionSoundEnabled && question.hasSound) {
            return
        }

        // useLastQuestionSound defaults to false, so the level-2 cue plays only after
        // setUseLastQuestionSound(true).
        if (useLastQuestionSound && challenge.isLastQuestion) {
            // 最終問題の場合は特別な音を再生する
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_level2)
        } else {
            GR.i().oggSoundPlayer.play(
                QuizKit.style.challengeQuestionSoundResID()
            )
        }
    }

    /**
     * 回答選択時の効果音を再生します
     */
    open fun playAnswerFeedback(context: Context, challenge: Challenge, choice: UserChoice) {
        if (!answerSoundsEnabled) {
            return
        }

        // With playOnlyMaru, which defaults to true, a non-MARU answer makes no sound. Otherwise
        // every non-MARU kind gets the batsu sound.
        if (playOnlyMaru) {
            if (choice.answerKind == AnswerKind.MARU) {
                GR.i().oggSoundPlayer.play(maruSoundResId)
            }
        } else {
            if (choice.answerKind == AnswerKind.MARU) {
                GR.i().oggSoundPlayer.play(maruSoundResId)
            } else {
                GR.i().oggSoundPlayer.play(batsuSoundResId)
            }
        }
    }

    /**
     * 回答表示時のサウンド処理
     */
    open fun onAnswerShown(context: Context, question: Question) {
        // 予約中のサウンド再生をキャンセル
        cancelPendingSounds()

        // 音声ファイルが指定されている場合、再生
        if (question.hasAnswerSound) {
            // The answer sound is played 600 ms later. An empty path schedules nothing.
            playSoundDelayed(context, question.answerSoundPath, 600)
        }
    }

    /**
     * 問題復帰時のサウンド処理
     */
    open fun onQuestionResumed(context: Context, challenge: Challenge) {
        // 予約中のサウンド再生をキャンセル
        cancelPendingSounds()

        val question = challenge.currentQuestion

        // 問題に音声ファイルが指定されている場合
        if (questionSoundEnabled && question.hasSound) {
            // Sounds that are already playing are stopped before the question sound is scheduled
            // 500 ms later.
            GR.i().stopSounds()
            playSoundDelayed(context, challenge.currentQuestion.soundPath, 500)
        }
    }

    /**
     * 結果画面表示時のサウンド処理
     */
    open fun onResultShown(context: Context, challenge: Challenge) {
    }

    /**
     * 結果サウンドを再生します
     */
    open fun playResultSound(context: Context, challenge: Challenge) {
        // The result may be null, which is handled as level 0.
        val result = getChallengeResult(challenge)

        // 証明書を表示する場合はlevel[0-5].oggは再生しない
        if (hasCertificate(result)) {
            return
        }

        if(skipPlayResultSound()) {
            return
        }


        // The level indexes the six-entry resultLevelSounds array, so it must be between 0 and 5.
        // For example, level 3 plays qk_challenge_result_level_3.
        GR.i().oggSoundPlayer.play(resultLevelSounds[getResultLevelIndex(result)])
    }

    private fun getChallengeResult(challenge: Challenge): ChallengeResult? {
        return challenge.result
    }

    private fun getResultLevelIndex(result: ChallengeResult?): Int {
        return if (result == null) 0 else result.level
    }

    private fun hasCertificate(result: ChallengeResult?): Boolean {
        // A certificate counts only when a result exists and its awardCertificate is non-null.
        return result != null && result.awardCertificate != null
    }

    /**
     * リセット時のサウンド処理
     */
    open fun onChallengeReset(context: Context, challenge: Challenge) {
        // 実装クラスでオーバーライド
    }

    /**
     * 遅延してサウンドを再生します
     */
    protected fun playSoundDelayed(context: Context, soundPath: String, delayMs: Int) {
        // An empty path returns without posting anything to the handler.
        if (soundPath.isEmpty()) {
            return
        }

        handler.postDelayed({
            playSoundFile(context, soundPath)
        }, delayMs.toLong())
    }

    /**
     * サウンドファイルを再生します
     */
    private fun playSoundFile(context: Context, soundPath: String) {


        // The path is resolved by name to a raw resource id in the given context.
        val resId: Int =
            ScreenHelper.getRawResId(context, soundPath)
        GR.i().play(context, resId)
    }

    /**
     * 予約されたサウンド再生をキャンセルします
     */
    protected fun cancelPendingSounds() {
        // A null token removes every callback and message on this handler, including sounds
        // scheduled by subclasses through playSoundDelayed.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * 特別な効果音を最終問題で再生するかどうかを設定します
     */
    fun setUseLastQuestionSound(useLastQuestionSound: Boolean) {
        this.useLastQuestionSound = useLastQuestionSound
    }

    /**
     * 丸が押された場合のみ音を鳴らすかどうかを設定します
     */
    fun setPlayOnlyMaru(playOnlyMaru: Boolean) {
        this.playOnlyMaru = playOnlyMaru
    }


    /**
     * 問題に指定された音声ファイルを再生するかどうかを設定します
     */
    fun setQuestionSoundEnabled(questionSoundEnabled: Boolean) {
        this.questionSoundEnabled = questionSoundEnabled
    }


    open fun onChallengeResumed(context: Context, challenge: Challenge) {
        // 実装クラスでオーバーライド

    }

    open fun onChallengeCleared(context: Context, challenge: Challenge) {
        // 実装クラスでオーバーライド

    }

    companion object {

        //decide challenge result accompaniment by result level
        private val resultLevelSounds = intArrayOf(
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5
        )
    }
}
