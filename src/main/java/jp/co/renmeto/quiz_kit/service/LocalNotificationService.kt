package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * ローカル通知の予約・取消を受け持つサービス。クラス名は文字列リソースで指定し、引数なしコンストラクタで生成される。
 */
interface LocalNotificationService {
    fun init(application: QuizApplication, context: Context)

    /**
     * アプリ起動時 (スプラッシュ画面) に呼ばれる
     */
    fun onApplicationStart(activity: Activity)

    /**
     * トップ画面の終了時に呼ばれる
     */
    fun onApplicationDestroy(activity: Activity)
}
