/*
 * An answer slot that mirrors its linked input. Linking copies the input's title and marks the
 * slot USED; unlinking clears the title and status. Clicking a filled slot asks the input's owner
 * to clear that input, the same path as clicking the input itself.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR

/**
 * 解答出力ボタン. 接続された入力ボタンの文字を表示し, 押すと接続を外す.
 */
open class BaseOutputButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseButtonView(context, attrs, defStyle), OutputButtonUserIo {
    private var inputEnabled: Boolean = false

    override var inputButton: InputButtonUserIo? = null
        set(value) {
            val old = field
            if (old === value) {
                return
            }
            field = value
            if (old != null && old.outputButton === this) {
                old.outputButton = null
            }
            if (value != null && value.outputButton !== this) {
                value.outputButton = this
            }
            // The title is copied only when the link is made, so a later change to the input's
            // title is not shown here.
            buttonTitle = value?.buttonTitle ?: ""
            status = if (value == null) QuestionButtonStatus.UNUSED else QuestionButtonStatus.USED
        }

    /**
     * 入力を受け付ける空きの解答ボタンか. 設定すると入力可否が変わる.
     */
    override var acceptsInput: Boolean
        get() = isInputTarget()
        set(value) = setInputEnabled(value)

    init {
        setOnClickListener { onButtonClicked() }
    }

    override fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    override fun isInputTarget(): Boolean {
        return inputEnabled && inputButton == null
    }

    override fun setResultEffect(effect: Boolean) {
        // true colours the slot as SELECTED. false restores UNUSED or USED depending on whether an
        // input is linked, and reset relies on this.
        status = if (effect) QuestionButtonStatus.SELECTED
            else if (inputButton == null) QuestionButtonStatus.UNUSED else QuestionButtonStatus.USED
    }

    override fun reset() {
        setResultEffect(false)
    }

    override fun clear() {
        // Assigning null also unlinks the input side through the setter above.
        inputButton = null
    }

    private fun onButtonClicked() {
        val input: InputButtonUserIo = inputButton ?: return
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_cancel)
        input.owner.clearInputButton(input)
    }
}
