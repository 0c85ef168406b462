/*
 * Base QuestionView that draws its own content. It turns drawing on in init and calls drawContent
 * from onDraw only once a question is set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

abstract class QuestionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuestionView(
    context, attrs, defStyleAttr
) {
    init {
        // Clearing the will-not-draw flag makes the framework call onDraw for this view.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        if (question == null) {
            return
        }
        drawContent(canvas)
    }
}
