/*
 * Provides a microphone image button usable from XML or code through @JvmOverloads. Its icon is
 * set as the background at construction.
 */
package jp.co.renmeto.quiz_kit.challenge.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

class MicrophoneIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.qk_icon_microphone)
    }
}
