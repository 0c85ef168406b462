/*
 * Base LinearLayout for showing a question, with subclasses supplying drawContent. Setting
 * question hides the answer, hands the question to the play-sound button and redraws the view.
 * isShowAnswer and showHint redraw only on a real change, and isShowAnswer also calls
 * onShowAnswerChanged. renderToBitmap draws the list background and then the content into an
 * off-screen bitmap the size of the view.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

@SuppressLint("ViewConstructor")
abstract class QuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    open var question: Question? = null
        set(value) {
            field = value
            // Goes through the isShowAnswer setter, so onShowAnswerChanged(false) fires only if
            // the answer was shown.
            isShowAnswer = false
            value?.also { playSoundButton?.setQuestionForDescription(it) }
            invalidate()
        }

    open fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
    }

    open fun getBackgroundDrawableResourceIDForDrawImage(): Int {
        return backgroundDrawableResourceId
    }

    var canHasPlaySoundButton = false
    protected var playSoundButton: PlaySoundImageButton? = null
    open var isShowAnswer: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            onShowAnswerChanged(value)
            invalidate()
        }

    var isRenderQuestionIndex = false

    private var backgroundDrawableResourceId = 0

    var showHint: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    protected open fun onShowAnswerChanged(showAnswer: Boolean) {
        // nothing
    }

    open fun onChallengeSet(challenge: Challenge) {
        // nothing
    }

    open fun onChallengeChanged(challenge: Challenge) {
        // nothing
    }

    open fun onReset() {
        // nothing
    }

    abstract fun drawContent(canvas: Canvas)

    open fun renderToBitmap(): Bitmap {
        // Bitmap.createBitmap rejects zero sizes, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val screenHelper = ScreenHelper
        // If the background cannot be decoded, drawContent is skipped and a blank bitmap is
        // returned.
        screenHelper.decodeBitmap(context, R.drawable.qk_list_background)
            ?.also { background ->
                val rect = Rect(0, 0, background.width, background.height)
                // Scales the whole background image to fill the bitmap, then draws the content
                // over it.
                canvas.drawBitmap(background, rect, Rect(0, 0, bitmap.width, bitmap.height), null)
                drawContent(canvas)
                // The background is recycled right after drawing because it is used only here.
                background.recycle()
            }
        return bitmap
    }

    open fun hidePlaySoundButton() {
        playSoundButton?.visibility = View.INVISIBLE
    }

    /**
     * These are no-op defaults that subclasses with text can override.
     */
    open fun setTextColor(color: Int) {}

    open fun setTextSize(size: Int) {}
}
