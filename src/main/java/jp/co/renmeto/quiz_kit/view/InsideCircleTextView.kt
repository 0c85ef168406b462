/*
 * Draws non-blank text as gray glyphs centred over a white filled circle, reusing one Paint for
 * both passes, while null or blank text falls back to ordinary TextView drawing.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class InsideCircleTextView : AppCompatTextView {

	private val circlePaint = Paint()
	private val canvasBounds = Rect()

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
			super(context, attrs, defStyle)

	fun drawCenteredText(canvas: Canvas) {

		canvasBounds.set(0, 0, canvas.width, canvas.height)

		val p = circlePaint.apply {

			set(getPaint())
			color = Color.GRAY
		}

		val fmi = p.fontMetrics
		val len = p.measureText(text, 0, text.length)

		val left = canvasBounds.centerX() - len / 2
		// Font metrics ascent and top are negative, so the sum is usually negative and pushes the
		// baseline below centre; e.g. ascent -30, top -34, descent 8, bottom 9 gives -47 * 0.95 /
		// 4 ≈ -11.2, so the baseline is at centerY + 11.2.
		val top =
				canvasBounds.centerY() - (fmi.ascent + fmi.top + fmi.descent + fmi.bottom) * 0.95f / 4

		canvas.drawText(text, 0, text.length, left, top, p)
	}

	override fun onDraw(canvas: Canvas) {

		if (text.isNullOrBlank()) {
			super.onDraw(canvas)
			return
		}

		circlePaint.apply {

			set(getPaint())
			color = Color.WHITE

		}.also {

			// The radius is half the width, so in a view taller than wide the circle touches only
			// the sides.
			canvas.drawCircle((canvas.width / 2).toFloat(), (canvas.height / 2).toFloat(), (canvas.width / 2).toFloat(), it)
		}

		drawCenteredText(canvas)
	}
}
