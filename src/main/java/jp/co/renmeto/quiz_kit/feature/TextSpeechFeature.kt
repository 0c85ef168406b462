package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.pm.PackageManager

import jp.co.renmeto.quiz_kit.R

object TextSpeechFeature {
    /**
     *  [TextSpeech] 機能が有効かどうかを返します。
     *
     * @param context コンテキスト
     * @return [TextSpeech] 機能の利用が有効な場合は `true`、そうでない場合は `false` を返します。
     */
    @JvmStatic
    fun isTextSpeechAvailable(context: Context): Boolean {
        // Needs both the resource flag and a device microphone; the flag is checked first.
        return context.resources.getBoolean(R.bool.qk_feature_text_speech_enabled)
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    /**
     * 音声入力を使用した回答機能が有効かどうかを返します。
     *
     * @param context コンテキスト
     * @return [TextSpeech] 機能の利用が有効な場合は `true`、そうでない場合は `false` を返します。
     */
    @JvmStatic
    fun isTextSpeechQuestionMicrophoneEnabled(context: Context): Boolean {
        // Requires isTextSpeechAvailable, so a device without a microphone never enables this,
        // whatever the second flag says.
        return isTextSpeechAvailable(context)
                && context.resources.getBoolean(R.bool.qk_feature_text_speech_question_microphone_enabled)
    }
}
