/*
 * Draws an input button as a rounded rectangle in theme colours instead of a bitmap, and shows its
 * title only once the button is USED. The theme is built once, from resource colours and a padding
 * size, and shared by all instances through the companion object. The first call to measureWidth
 * fixes the minimum width and the text size. onDraw restores that size later, because the same
 * paint is also used for the fill.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class ThemedInputButton(context: Context, attributeSet: AttributeSet?) :
    BaseInputButtonView(context, attributeSet), InputButtonUserIo {
    companion object {
        private var theme: ButtonTheme? = null
    }

    private var minHeight: Int = 0
    private var textSize: Float=0F

    init {
        if (theme == null) {
            theme = ButtonTheme(
                ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                ContextCompat.getColor(context, R.color.qk_theme_tint),
                ContextCompat.getColor(context, R.color.qk_theme_text_color),
                context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
            )
        }
    }

    // Blank titles hide the button.
    override var buttonTitle: String = ""
        set(title) {
            super.buttonTitle = title
            this.visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE
            field = title
        }

    // The first measured height is kept as the minimum width and sets the text size.
    override fun measureWidth(width: Int, height: Int): Int {
        if (minHeight == 0) {
            minHeight = height
            // Integer division means a height of 45 gives 22 px text. A first height of 0 leaves
            // minHeight at 0, so a later call tries again.
            textSize = (height * 1 / 2).toFloat()
            this.paint.textSize = this.textSize
        }
        val padding = (theme?.padding ?: 0) * 2
        // With padding 8, a base width of 30 and minHeight 45, this returns max(45, 46) = 46.
        return Math.max(minHeight, super.measureWidth(width, height) + padding)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        theme?.let { theme ->
            rect.set(0, 0, width, height)
            // Every status except SELECTED gets the background colour; the rounded rect below uses
            // the padding as its corner radius.
            this.paint.color =
                if (status != QuestionButtonStatus.SELECTED) theme.backgroundColor else theme.selectedColor
            canvas.drawRoundRect(
                0.0f,
                0.0f,
                width.toFloat(),
                height.toFloat(),
                theme.padding.toFloat(),
                theme.padding.toFloat(),
                this.paint
            )
            if (status == QuestionButtonStatus.USED) {
                this.paint.textSize = this.textSize
                this.paint.color = theme.textColor
                ScreenHelper
                    .drawText(canvas, buttonTitle, rect, paint)
            }
        }
    }

    override fun reset() {
    }

    override fun release() {
    }
}
