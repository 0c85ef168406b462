/*
 * An input button that moves its letter to an output button. Clicking an unconnected button plays
 * a sound and lets owner connect it; clicking a connected one plays the cancel sound and lets
 * owner clear it. The two setters keep the link on both sides, and each assigns the other side
 * only when it differs.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * ユーザー入力ボタン. 押すと解答ボタンに接続し, 接続中に押すと接続を外す.
 */
open class BaseInputButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseButtonView(context, attrs, defStyle), InputButtonUserIo {
    /**
     * Must be set before the first click, or the click throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var owner: AbstractButtonUserIOView

    private var dataSoundPath: String = ""

    /**
     * 接続先の解答ボタン. 両方向の参照をそろえ, 未接続の入力ボタンは文字を表示する.
     */
    override var outputButton: OutputButtonUserIo? = null
        set(value) {
            val old = field
            // The identity check also ends the exchange with the output's setter, which assigns
            // back to this property.
            if (old === value) {
                return
            }
            field = value
            if (old != null && old.inputButton === this) {
                old.inputButton = null
            }
            if (value != null && value.inputButton !== this) {
                value.inputButton = this
            }
            // Status is inverted relative to the output. A connected input shows UNUSED because
            // its letter now sits in the output, and an unconnected one shows USED.
            status = if (value == null) QuestionButtonStatus.USED else QuestionButtonStatus.UNUSED
            if (value == null) playUsedAnimation() else fireOutputAnimation()
        }

    init {
        status = QuestionButtonStatus.USED
        setOnClickListener { onButtonClicked() }
    }

    override fun setDataSoundPath(str: String) {
        dataSoundPath = str
    }

    open fun getInputSoundResourceID(): Int {
        return InputButtonUserIo.InputButtonUserIoDefaults.getInputRawId(this)
    }

    open fun getCancelSoundResourceID(): Int {
        return R.raw.qk_challenge_user_io_button_cancel
    }

    /**
     * 接続が外れた時の表現.
     */
    open fun playUsedAnimation() {
    }

    /**
     * 解答ボタンに接続した時の表現.
     */
    open fun fireOutputAnimation() {
    }

    private fun onButtonClicked() {
        // A button with no title has nothing to give and ignores clicks.
        if (buttonTitle.isEmpty()) {
            return
        }
        if (outputButton == null) {
            // A data sound path, when one is set, replaces the default input sound.
            if (dataSoundPath.isEmpty()) {
                GR.i().oggSoundPlayer.play(getInputSoundResourceID())
            } else {
                GR.i().play(context, ScreenHelper.getRawResId(context, dataSoundPath))
            }
            owner.onInputButtonClicked(this)
        } else {
            GR.i().oggSoundPlayer.play(getCancelSoundResourceID())
            owner.clearInputButton(this)
        }
    }
}
