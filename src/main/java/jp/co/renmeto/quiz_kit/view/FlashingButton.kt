/*
 * A button whose flashing is the animation resource qk_challenge_question_result_next_button:
 * startFlashing loads a fresh copy and starts it on each call, and stopFlashing clears whatever
 * animation the view is running.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.R

class FlashingButton : AppCompatButton {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
			: super(context, attrs, defStyle)

	fun startFlashing() {

		val alphaAnim = AnimationUtils.loadAnimation(
			context, R.anim.qk_challenge_question_result_next_button)

		this.startAnimation(alphaAnim)
	}

	fun stopFlashing() {
		this.clearAnimation()
	}
}
