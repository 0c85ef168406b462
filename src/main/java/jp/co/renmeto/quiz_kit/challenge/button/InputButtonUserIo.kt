/*
 * Extends the button contract for input buttons with an owning view, a sound path and an optional
 * paired output button. Both default helpers yield the same raw resource id, one through the
 * shared helper and one directly.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import jp.co.renmeto.quiz_kit.R

interface InputButtonUserIo : ButtonUserIo {
    val owner: AbstractButtonUserIOView

    fun setDataSoundPath(str: String)

    var outputButton: OutputButtonUserIo?

    object InputButtonUserIoDefaults {
        fun getBaseInputRawId(inputButtonUserIo: InputButtonUserIo): Int {
            return ButtonUserIo.ButtonUserIoDefaults.getInputRawId(inputButtonUserIo)
        }

        fun getInputRawId(inputButtonUserIo: InputButtonUserIo): Int {
            return R.raw.qk_challenge_user_io_button_input
        }
    }
}
