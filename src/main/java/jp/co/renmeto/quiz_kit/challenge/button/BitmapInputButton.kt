/*
 * Draws a challenge input button as one of three bitmaps stretched over the whole view, picked by
 * the button's status, with its title painted on top. The bitmaps are kept in the companion
 * object, so they are decoded once, by the first instance built, and reused by every later
 * instance. Only the text colour is set per instance. onDraw runs the base drawing first, then the
 * bitmap, then the text.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.AppUtils
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class BitmapInputButton(context: Context, attributeSet: AttributeSet?) :
    BaseInputButtonView(context, attributeSet) {
    companion object {
        /**
         * Shared by all instances; once the first constructor has filled it, later constructors
         * skip decoding.
         */
        private var bitmaps: ButtonBitmaps? = null
    }

    private val bounds = Rect(0, 0, 0, 0)

    init {
        if (bitmaps == null) {
            val selectedBitmap: Bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_selected)
            val usedBitmap: Bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_used)
            val unusedBitmap: Bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_unused)
            bitmaps = ButtonBitmaps(selectedBitmap, usedBitmap, unusedBitmap)
        }
        paint.color =
            ContextCompat.getColor(context, R.color.qk_challenge_button_question_input_button_textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only USED and SELECTED have their own bitmap; any other status, UNUSED included, falls
        // through to the unused image.
        bitmaps?.let { bitmaps ->
            bounds.set(0, 0, width, height)
            when (status) {
                QuestionButtonStatus.USED ->
                    canvas.drawBitmap(bitmaps.usedBitmap, bitmaps.srcRect, bounds, null)
                QuestionButtonStatus.SELECTED -> canvas.drawBitmap(bitmaps.selectedBitmap, bitmaps.srcRect, bounds, null)
                else -> canvas.drawBitmap(bitmaps.unusedBitmap, bitmaps.srcRect, bounds, null)
            }
        }


        if (status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // The first character picks the scale: a width of 80 gives 40 px text when it is a
            // small kana and 48 px otherwise.
            val size: Float = if (AppUtils.isSmallKana(buttonTitle[0])) 0.5f else 0.6f
            this.paint.textSize = width.toFloat() * size
            ScreenHelper
                .drawText(canvas, buttonTitle, bounds, paint)
        }
    }
}
