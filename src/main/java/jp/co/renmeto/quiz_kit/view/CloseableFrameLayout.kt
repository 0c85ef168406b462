/*
 * A frame layout that takes itself out of its window through the removeFromWindow extension,
 * either when a back key event arrives or when its child with id qk_close_button is clicked; the
 * key event is still passed on to normal dispatch afterwards.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util2.removeFromWindow

open class CloseableFrameLayout : FrameLayout {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	override fun dispatchKeyEvent(event: KeyEvent): Boolean {

		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			removeFromWindow()
		}
		return super.dispatchKeyEvent(event)
	}

	override fun onFinishInflate() {

		super.onFinishInflate()

		// The !! makes inflation throw if the layout has no view with this id, so every layout
		// built on this class must contain one.
		findViewById<View>(R.id.qk_close_button)!!.setOnClickListener {
			this@CloseableFrameLayout.removeFromWindow()
		}
	}
}
