/*
 * Draws an output button as a theme-coloured rounded rectangle, using the same measuring and
 * drawing steps as the themed input button but with a theme built from the general background
 * colour instead of the tint. The theme is kept in the companion object, so the first instance
 * creates it and every later one shares it. The title appears only in the USED state.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class ThemedOutputButton(context: Context, attributeSet: AttributeSet?) :
    BaseOutputButtonView(context, attributeSet) {
    companion object {
        private var theme: ButtonTheme? = null
    }

    private var minHeight: Int = 0

    private var textSize: Float = 0.0f

    init {
        if (theme == null) {
            theme = ButtonTheme(
                ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                ContextCompat.getColor(context, R.color.qk_theme_background),
                ContextCompat.getColor(context, R.color.qk_theme_text_color),
                context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
            )
        }
    }



    // The first measured height is kept as the minimum width and sets the text size.
    override fun measureWidth(width: Int, height: Int): Int {
        if (minHeight == 0) {
            minHeight = height
            // A first height of 36 gives minHeight 36 and 18 px text; later calls keep both
            // values.
            textSize = (height * 1 / 2).toFloat()
            this.paint.textSize = this.textSize
        }
        val padding = (theme?.padding ?: 0) * 2
        return Math.max(minHeight, super.measureWidth(width, height) + padding)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        theme?.let { theme ->
            rect.set(0, 0, width, height)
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
                // The fill above overwrote the shared paint's colour, so size and colour are set
                // again before the title is drawn.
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
