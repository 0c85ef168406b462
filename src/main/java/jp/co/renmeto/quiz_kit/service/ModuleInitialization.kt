package jp.co.renmeto.quiz_kit.service

import android.app.Application

/**
 * 追加モジュールの初期化処理。クラス名は文字列リソースで指定し、引数なしコンストラクタで生成される。
 */
interface ModuleInitialization {
    fun init(application: Application)
}
