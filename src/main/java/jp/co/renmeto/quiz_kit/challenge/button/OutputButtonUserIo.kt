/*
 * Extends the button contract for output buttons, which can hold a paired input button, accept
 * input, be cleared or reset, and show a result effect. Its default helper delegates to the shared
 * one.
 */
package jp.co.renmeto.quiz_kit.challenge.button

interface OutputButtonUserIo : ButtonUserIo {
    var inputButton: InputButtonUserIo?

    var acceptsInput: Boolean

    fun setInputEnabled(enabled: Boolean)

    fun clear()

    fun isInputTarget(): Boolean

    fun setResultEffect(effect: Boolean)

    fun reset()

    object OutputButtonUserIoDefaults {
        fun getInputRawId(outputButtonUserIo: OutputButtonUserIo): Int {
            return ButtonUserIo.ButtonUserIoDefaults.getInputRawId(outputButtonUserIo)
        }
    }
}
