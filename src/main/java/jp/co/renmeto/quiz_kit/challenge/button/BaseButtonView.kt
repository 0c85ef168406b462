/*
 * Base view for the quiz's input and output buttons. The parent positions it through
 * setRectAndLayout and subclasses draw it. Changing status or buttonTitle invalidates the view so
 * it redraws.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 入出力ボタン共通部分. 位置と大きさは親ビューが setRectAndLayout で決める.
 */
abstract class BaseButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), ButtonUserIo {
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override val rect: Rect = Rect()

    /**
     * Reused on every draw instead of allocating a new Rect each frame.
     */
    private val titleBounds = Rect()

    var status: QuestionButtonStatus = QuestionButtonStatus.UNUSED
        set(value) {
            field = value
            invalidate()
        }

    override var buttonTitle: String = ""
        set(value) {
            field = value
            invalidate()
        }

    override fun measureWidth(width: Int, height: Int): Int {
        // Ignores width and height and measures with the paint's current text size, which
        // drawTitle last set from the drawn width.
        return paint.measureText(buttonTitle).toInt()
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * 文字をボタンの中央に, 幅の 6 割の大きさで描く.
     */
    protected fun drawTitle(canvas: Canvas) {
        titleBounds.set(0, 0, width, height)
        // Example: a button 100 px wide gets 60 px text.
        paint.textSize = width * 0.6f
        ScreenHelper.drawText(canvas, buttonTitle, titleBounds, paint)
    }

    open fun reset() {
    }

    open fun release() {
    }
}
