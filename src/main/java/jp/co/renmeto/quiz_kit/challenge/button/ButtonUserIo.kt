/*
 * Declares the common contract for question buttons: they can be titled, shown or hidden,
 * measured, placed into a rect and enabled. The default helper returns one fixed raw resource id,
 * whatever button it is given.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

interface ButtonUserIo {
    var buttonTitle: String

    fun getVisibility(): Int

    fun setVisibility(visibility: Int)

    val rect: Rect

    fun measureWidth(width: Int, height: Int): Int

    fun setRectAndLayout(rect: Rect)

    fun setEnabled(enabled: Boolean)

    object ButtonUserIoDefaults {
        fun getInputRawId(userIo : ButtonUserIo): Int {
            return R.raw.qk_challenge_user_io_button_input
        }
    }
}
