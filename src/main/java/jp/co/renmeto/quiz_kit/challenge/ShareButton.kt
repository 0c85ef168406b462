/*
 * Image button whose background is set to the share icon when it is constructed.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

class ShareButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        // init runs after the superclass constructor, so this replaces any background set from XML
        // attributes.
        setBackgroundResource(R.drawable.qk_icon_share)
    }
}
