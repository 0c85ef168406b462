package jp.co.valmera.quiz_kit.question_player.activity

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 聞き流し (問題プレイヤー) の入口。チャレンジ一覧の QuestionPlayerViewModel がクラス名で探し、静的な execute を呼ぶ。
 */
object QuestionPlayerAction {
    @JvmStatic
    fun execute(context: Context, quizCategory: QuizCategory) {
        context.startActivity(QuizCategoryIntents.putQuizCategory(Intent(context, QuestionPlayerActivity::class.java), quizCategory))
    }
}
