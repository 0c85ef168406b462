/*
 * Stops the background music at once, then after a delay opens the quiz challenge screen, with the
 * quiz attached to the intent by QuizIntents.putQuiz.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * チャレンジ画面の起動ユーティリティ.
 */
object ChallengeLauncher {

    /**
     * 問題のチャレンジ画面に遷移します.
     *
     * @param context コンテキスト
     * @param quiz 挑戦する問題
     * @param delayMillis 遷移開始までの待機時間（ミリ秒）
     */
    @JvmStatic
    @JvmOverloads
    fun startChallengeAfterDelay(
        context: Context,
        quiz: Quiz,
        delayMillis: Int = 500
    ) {
        GR.i().stopBGM()
        // The launch is posted to the main looper, so it runs on the main thread whatever thread
        // calls this. The default delay is 500 ms, and the Int is widened to Long for postDelayed.
        Handler(Looper.getMainLooper()).postDelayed(
            { launchChallenge(context, quiz) },
            delayMillis.toLong()
        )
    }

    private fun launchChallenge(context: Context, quiz: Quiz) {
        val intent = Intent(
            context,
            QuizChallengeActivity::class.java
        )
        context.startActivity(QuizIntents.putQuiz(intent, quiz))
    }
}
