package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object TestQuizFeature {

    /**
     * テストクイズ機能が有効かどうかを返します。
     *
     * @param context コンテキスト
     * @return [Boolean] テストクイズ機能が有効な場合は `true`、そうでない場合は `false` を返します。
     */
    fun isTestQuizEnabled(context: Context): Boolean {
        // Read from a boolean resource, so the value is fixed per build rather than at runtime.
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)
    }

    /**
     * テストクイズに教科があるかどうかを返します。
     *
     * @param context コンテキスト
     * @return [Boolean] テストクイズに教科がある場合は `true`、そうでない場合は `false` を返します。
     */
    fun isTestQuizHasSubject(context: Context): Boolean {
        // Also read from a resource, independent of isTestQuizEnabled.
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)
    }
}
