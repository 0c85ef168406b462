/*
 * Draws a kanji-reading question: the question text in black, its target part in red with an
 * underline, and optionally the reading in half-size text centred over the target. Setting
 * question picks a base size from the category's question type, scales it, and derives the
 * underline offset. drawContent reads those fields, so textSize stays 0 until a question has gone
 * through the setter. The paints are created once, and kanjiPaint's colour is switched during each
 * draw.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionOverlayView
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import jp.co.renmeto.quiz_kit.util.TextMetrics
import kotlin.math.floor

class KanjiYomiQuestionDescriptionView : QuestionOverlayView {

    companion object {}

    /**
     * Paint for the question text; drawContent turns it red for the target and back to black
     * afterwards.
     */
    var kanjiPaint = Paint()
    /**
     * Paint for the reading, drawn at half of textSize.
     */
    var kanaPaint = Paint()
    /**
     * Red stroke paint used only for the underline under the target.
     */
    var paint = Paint()

    /**
     * Raw pixel sizes from resources, one per question-type case; the setter picks and scales one
     * of them.
     */
    private var wordTextSize = 0
    private var descriptionTextSize = 0
    private var largeDescriptionTextSize = 0
    /**
     * Scaled size chosen by the question setter.
     */
    private var textSize = 0
    /**
     * Distance of the underline below the text baseline.
     */
    private var lineOffset = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val resources = context.resources
        wordTextSize = resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize)
        descriptionTextSize = resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_textSize)
        largeDescriptionTextSize = resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_l_textSize)

        kanjiPaint.color = Color.BLACK
        kanaPaint.color = Color.BLACK

        // The app-wide typeface replaces the default only when one is set.
        if (QuizKit.app.challengeTextTypeFace != null) {
            kanjiPaint.typeface = QuizKit.app.challengeTextTypeFace
            kanaPaint.typeface = QuizKit.app.challengeTextTypeFace
        }

        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        // The scaled width is floored to whole pixels; a scaled value of 2.66 would give a 2-pixel
        // stroke.
        paint.strokeWidth = floor(ScreenHelper.scaleFloat(1.33f).toDouble()).toFloat()
    }

    /**
     * Draws the description with the target word in red and underlined,
     * and the reading centered above it when the answer is shown.
     */
    override fun drawContent(canvas: Canvas) {
        val question = question ?: return
        // When description2 is blank the whole description becomes the target, so all of it is
        // drawn red.
        val target =
            if (!question.description2.isBlank()) question.description2
            else question.description

        // If the target does not occur in the description, nothing is drawn.
        val index = question.description.indexOf(target)
        if (index == -1) {
            return
        }

        val showAnswer = isShowAnswer
        // When the answer is hidden, an empty string here sends both blank checks below down the
        // single-line path.
        val answer = if (showAnswer) question.answer else ""

        kanjiPaint.textSize = textSize.toFloat()
        kanaPaint.textSize = (textSize / 2).toFloat()

        val answerMetrics = TextMetrics(kanaPaint, answer)
        val descriptionMetrics = TextMetrics(kanjiPaint, question.description)

        val descriptionY: Int
        val answerY: Int

        // Two-line layout. With height 200, a description baseline of 40 and an answer baseline of
        // 20: descriptionY = 260/2 - 5 = 125 and answerY = 125 - 40 + 2 = 87, using integer
        // division.
        if (!answer.isBlank()) {
            descriptionY = (height + descriptionMetrics.baseline + answerMetrics.baseline) / 2 - descriptionMetrics.baseline / 8
            answerY = descriptionY - descriptionMetrics.baseline + answerMetrics.baseline / 8
        }
        else {
            // Single-line layout: the text box is centred vertically. With height 200, box height
            // 50 and baseline 40, the top is 75 and the text baseline is 115.
            answerY = (height - descriptionMetrics.height) / 2
            descriptionY = answerY + descriptionMetrics.baseline
        }


        // The description is split into the text before the target, the target and the text after
        // it, so each part can be measured and coloured separately.
        val text0 = if (0 < index) question.description.substring(0, index) else ""
        val text2 = if (index < question.description.length - 1) question.description.substring(index + target.length, question.description.length) else ""


        val text0Width = kanjiPaint.measureText(text0)
        val textTargetWidth = kanjiPaint.measureText(target)
        val text2Width = kanjiPaint.measureText(text2)

        val totalWidth = text0Width + textTargetWidth + text2Width
        // Centres the whole line horizontally; the margin goes negative when the text is wider
        // than the view.
        var leftMargin: Float = (width - totalWidth) / 2f

        canvas.drawText(
            text0, leftMargin, descriptionY.toFloat(), kanjiPaint)
        leftMargin += text0Width

        // The colour is reset to black after the target so the trailing text and the next draw
        // start black.
        kanjiPaint.color = Color.RED
        canvas.drawText(target, leftMargin, descriptionY.toFloat(), kanjiPaint)
        // The underline spans exactly the target's measured width, lineOffset pixels below the
        // baseline.
        canvas.drawLine(leftMargin, (descriptionY + lineOffset).toFloat(), leftMargin + textTargetWidth, (descriptionY + lineOffset).toFloat(), paint)
        leftMargin += textTargetWidth

        kanjiPaint.color = Color.BLACK
        canvas.drawText(text2, leftMargin, descriptionY.toFloat(), kanjiPaint)

        if (!answer.isBlank()) {
            // leftMargin now sits at the end of the target. Stepping back one target width and
            // adding half the width difference centres the reading: a target at 100 with width 80
            // and a reading width of 60 gives 110.
            canvas.drawText(answer, leftMargin - textTargetWidth + (textTargetWidth - answerMetrics.width) / 2f, answerY.toFloat(), kanaPaint)
        }
    }

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question
            val questionType = question?.quizCategory?.questionType
            val sizeOrig: Int
            // Any type other than WORD or DESCRIPTION, or a null question, uses the large size.
            when (questionType) {
                QuestionType.WORD -> sizeOrig = wordTextSize
                QuestionType.DESCRIPTION -> sizeOrig = descriptionTextSize
                else -> sizeOrig = largeDescriptionTextSize
            }

            textSize = ScreenHelper.scaleForSmallScreen(sizeOrig)
            // For example, a textSize of 60 puts the underline 10 pixels below the baseline.
            lineOffset = textSize / 6
        }
}
