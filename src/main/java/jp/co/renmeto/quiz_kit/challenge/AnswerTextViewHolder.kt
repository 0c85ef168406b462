/*
 * Shows the answer of a challenge question in a text and image panel, refreshed each time
 * onAnswered receives the user's choice. The text comes from the injected ResultRenderer and the
 * image path comes from the question; both are passed to TextImagePanel.setTextAndImage, and this
 * class then sets the container's visibility and the text alignment. The last question type is
 * kept so the text size is re-read only when the type changes.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.result2.ResultRenderer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class AnswerTextViewHolder(
    view: ViewGroup,
    baseViewID: Int,
    textViewId: Int,
    imageViewId: Int,
    private val contentGenerator: ResultRenderer
) : TextImagePanel(view, textViewId, imageViewId), ChoiceCallback {
    /**
     * Looked up by baseViewID in init, where the `!!` throws if the layout lacks that view.
     */
    private val answerContainer: View
    private var questionType: QuestionType = QuestionType.NONE

    override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        // This is a reference comparison. Because the field starts as NONE, the first answer sets
        // the text size unless its type is also NONE.
        if (this.questionType !== challenge.quizCategory.questionType) {
            this.questionType = challenge.quizCategory.questionType

            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenHelper.scaleForSmallScreen(
                    getView().context.resources.getDimensionPixelSize(questionType.answerTextSizeResID)
                ).toFloat()
            )
        }
        val question = userChoice.question
        val content = contentGenerator.getContent(
                getView().context,
                userChoice)
        val answerImagePath = question.answerImagePath

        // ScrollingMovementMethod keeps the previous scroll offset, so the view is reset to the
        // top before new content is shown.
        this.textView.scrollTo(0, 0)

        super.setTextAndImage(content, answerImagePath)

        val hasText = !content.isNullOrBlank()
        val hasImage = !answerImagePath.isNullOrBlank()
        if (!hasText && !hasImage) {
            // INVISIBLE rather than GONE, so the container keeps its layout space while empty.
            this.answerContainer.visibility = View.INVISIBLE
            return
        }

        this.answerContainer.visibility = View.VISIBLE

        if (hasText && hasImage) {
            // With both text and image the text is centred horizontally; with only one of them it
            // is aligned to the start.
            this.textView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            this.textView.gravity = Gravity.TOP or Gravity.START
        }
    }

    override fun onNext() {
    }

    init {
        this.answerContainer = view.findViewById<View>(baseViewID)!!

        this.textView.movementMethod = ScrollingMovementMethod.getInstance()

        val quizKit = QuizKit
        if (quizKit.app.challengeTextTypeFace != null) {
            this.textView.typeface = quizKit.app.challengeTextTypeFace
        }
    }
}
