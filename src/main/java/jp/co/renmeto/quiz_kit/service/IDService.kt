package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * 端末ごとの ID を扱うサービス。クラス名は文字列リソースで指定し、引数なしコンストラクタで生成される。
 */
interface IDService {
    fun init(application: QuizApplication, context: Context)

    /**
     * true のとき、スプラッシュ画面で fetchRemote が呼ばれる
     */
    val isCallFetchRemote: Boolean

    fun fetchRemote(activity: Activity)
}
