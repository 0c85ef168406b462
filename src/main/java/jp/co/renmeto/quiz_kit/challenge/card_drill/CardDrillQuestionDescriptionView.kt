/*
 * Builds a vertical card with a question description on top and an answer text below, the answer
 * kept invisible until the answer is shown. Both children are created in init and split the height
 * by layout weight. Each later state change (challenge, question, answer visibility, text color,
 * background, sound button) goes to super first and is then copied onto the children, so the three
 * views stay in step.
 */
package jp.co.renmeto.quiz_kit.challenge.card_drill

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.challenge.TextImageQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.jvm.JvmOverloads

class CardDrillQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : QuestionView(context, attrs, defStyle) {
    /**
     * Top child; it receives the same challenge, question and show-answer state as this view.
     */
    val questionDescriptionView: TextImageQuestionDescriptionView
    val answerView: TextView

    init {
        val questionDescriptionView = TextImageQuestionDescriptionView(context).apply {
            orientation = HORIZONTAL
            val screenHelper = ScreenHelper
            // Left, top and right padding (4, 16, 4) are all scaled from screen height, and the
            // bottom stays zero.
            setTextPadding(
                screenHelper.scaleHeight(4), screenHelper.scaleHeight(16),
                screenHelper.scaleHeight(4), 0
            )
        }

        this.questionDescriptionView = questionDescriptionView

        val answerView = TextView(context).also {
            val app = QuizKit.app
            val challengeTextTypeFace = app.challengeTextTypeFace
            // Only an app-supplied typeface replaces the TextView default; null leaves the default
            // in place.
            if (challengeTextTypeFace != null) {
                it.typeface = challengeTextTypeFace
            }
            val screenHelper = ScreenHelper
            // The dimension is read in pixels and scaled for small screens, so the size is set in
            // raw pixels to avoid a second density conversion.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                screenHelper.scaleForSmallScreen(
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_card_drill_answer_textSize)
                ).toFloat()
            )
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            it.setTextColor(Color.BLACK)
        }

        this.answerView = answerView

        orientation = VERTICAL
        val screenHelper = ScreenHelper
        // The question takes 35% of the height on small screens, 45% otherwise.
        val weightSum = if (!screenHelper.isSmallScreen) 0.45f else 0.35f
        // weightSum is the weight of the question child alone; with zero heights the answer gets 1
        // - weightSum, so 0.45 pairs with 0.55 and the two fill the full height.
        val questionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0, weightSum
        )
        addView(questionDescriptionView, questionParams)
        addView(
            answerView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1 - weightSum)
        )
    }

    override fun onChallengeSet(challenge: Challenge) {
        super.onChallengeSet(challenge)
        questionDescriptionView.onChallengeSet(challenge)
    }

    public override fun hidePlaySoundButton() {
        super.hidePlaySoundButton()
        questionDescriptionView.hidePlaySoundButton()
    }

    /**
     * Left empty so this container draws no content of its own; the children render everything.
     */
    public override fun drawContent(canvas: Canvas) {}
    public override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        questionDescriptionView.setBackgroundResource(resid)
        answerView.setBackgroundResource(resid)
    }

    override var isShowAnswer: Boolean
        get() = super.isShowAnswer
        set(value) {
            // The visibility below reads isShowAnswer back through the getter, which returns the
            // value just given to super.
            super.isShowAnswer = value
            questionDescriptionView.isShowAnswer = value
            // Use `INVISIBLE` rather than `GONE` to keep the layout.
            answerView.visibility = if (isShowAnswer) VISIBLE else INVISIBLE
        }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        questionDescriptionView.setTextColor(textColor)
        answerView.setTextColor(textColor)
    }

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question

            questionDescriptionView.question = question
            // A null question sets the answer text to empty instead of leaving the previous card's
            // answer.
            ScreenHelper.setHtmlText(answerView, question?.answer ?: "")
        }
}
