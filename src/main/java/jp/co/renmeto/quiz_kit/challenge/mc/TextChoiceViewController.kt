/*
 * Choice controller for a view that shows one choice as text. It applies the app typeface once,
 * resizes the text only when the question type changes, and renders a choice as HTML, or as blank
 * for maru-batsu questions. A view that is not a TextView keeps only the click behaviour.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class TextChoiceViewController(view: View) :
    ChoiceViewController<View>(view) {
    private var textView: TextView? = view as? TextView
    var questionType: QuestionType = QuestionType.NONE
        private set

    init {
        val quizKit = QuizKit
        if (quizKit.app.challengeTextTypeFace != null) {
            textView?.let { textView ->
                if (textView.typeface != null) {
                    // Keeps the view's existing style, such as bold, while swapping the font.
                    textView.setTypeface(
                        quizKit.app.challengeTextTypeFace,
                        textView.typeface.style
                    )
                } else {
                    textView.typeface = quizKit.app.challengeTextTypeFace
                }
            }
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        // questionType starts as NONE, so the first challenge with any other type resizes the
        // text.
        if (questionType != challenge.quizCategory.questionType) {
            questionType = challenge.quizCategory.questionType
            textView?.let {
                var textSize = it.context.resources.getDimensionPixelSize(
                    questionType.choiceViewTextSizeResID
                )
                // The size is in raw pixels, and only the text size is scaled, not the line
                // spacing below.
                textSize = ScreenHelper.scaleForSmallScreen(textSize)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                if (questionType.isChoiceViewTextSizeEaualToLineHeight) {
                    // Adds the unscaled dimension with a multiplier of 0, so each line is exactly
                    // that many pixels tall, matching the text size before small-screen scaling.
                    it.setLineSpacing(
                        it.context.resources.getDimensionPixelSize(questionType.choiceViewTextSizeResID)
                            .toFloat(),
                        0.0f
                    )
                }
            }
        }
    }

    override fun reset() {}
    override fun bindUserChoice(userChoice: MCUserChoice) {
        if (userChoice.question.isMaruBatsu) {
            // Maru-batsu choices show no text.
            textView?.text = null
        } else {
            textView?.let {
                ScreenHelper.setHtmlText(it, userChoice.description)
            }
        }
    }
}
