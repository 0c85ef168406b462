/*
 * Logging entry points whose bodies are empty, so every call produces no output.
 */
package jp.co.renmeto.quiz_kit.util

import android.content.Context

/**
 * ログ出力用（処理は行わない）
 */
object Logger {

    fun log(format: String, vararg args: Any) {
    }

    fun logWithContext(context: Context, format: String, vararg args: Any) {
    }
}
