/*
 * Multiple-choice holder that overlays toggle buttons on a ruby-capable HTML description. The left
 * button switches ruby on and off, and when twoButtons is true a right button switches the lower
 * ruby line. onChallengeUpdated builds the buttons, onQuestionBound shows them and onUserChoice
 * hides them, so they can be used only before an answer is picked. Each click first toggles the
 * description's state and then repaints the button from the new state.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.challenge.html.RubyHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * twoButtons selects one of two layouts and also decides, in onChallengeUpdated, whether the right
 * button is created.
 */
class RubyHtmlMcContentView(
    challengeActivity: ChallengeActivity,
    private val twoButtons: Boolean
) :
    MultipleChoiceViewHolder(
        challengeActivity,
        if (twoButtons) R.layout.qk_challenge_ruby_html_mc_question_content else R.layout.qk_challenge_only_one_ruby_html_mc_question_content,
        4
    ) {

    private var leftButton: Button? = null
    private var rightButton: Button? = null

    // both work the same way (flip)
    private fun onLeftButtonClick(
        questionDescriptionView: QuestionView,
        rubyView: RubyHtmlMcContentView,
        view: View
    ) {
        // The cast holds because the listener is installed only after descView has passed the
        // RubyHTMLQuestionDescriptionView check.
        val rubyQuestionDescriptionView =
            questionDescriptionView as RubyHTMLQuestionDescriptionView
        rubyQuestionDescriptionView.toggleRuby()
        rubyView.setButtonBackground(
            rubyView.leftButton,
            rubyQuestionDescriptionView.isRubyShown()
        )
    }

    private fun onRightButtonClick(
        questionDescriptionView: QuestionView,
        rubyView: RubyHtmlMcContentView,
        view: View
    ) {
        val rubyQuestionDescriptionView =
            questionDescriptionView as RubyHTMLQuestionDescriptionView
        rubyQuestionDescriptionView.toggleBottomRuby()
        rubyView.setButtonBackground(
            rubyView.rightButton,
            rubyQuestionDescriptionView.isBottomRubyShown()
        )
    }

    /**
     * true gives the thin round background, which is used while the ruby is shown; false gives the
     * thick menu background. A null button is ignored.
     */
    private fun setButtonBackground(button: Button?, solidRound: Boolean) {
        button?.setBackgroundResource(if (solidRound) R.drawable.qk_theme_thin_round_background else R.drawable.qk_theme_thick_menu_round_background)
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        super.onUserChoice(challenge, userChoice)


        // INVISIBLE keeps the buttons' space, unlike GONE, so the description layout does not
        // shift after answering.
        leftButton?.visibility = View.INVISIBLE
        rightButton?.visibility = View.INVISIBLE
    }

    fun getRightButton(): Button? {
        return rightButton
    }

    fun getLeftButton(): Button? {
        return leftButton
    }

    override fun onQuestionBound(question: Question) {
        // The buttons are shown before the superclass binds the question, which undoes the hiding
        // done in onUserChoice for the previous question.
        leftButton?.visibility = View.VISIBLE
        rightButton?.visibility = View.VISIBLE
        super.onQuestionBound(question)

    }


    override fun onChallengeUpdated(challenge: Challenge) {
        super.onChallengeUpdated(challenge)
        val descView = descriptionView ?: return

        // Buttons are added only when the description is the ruby variant and its first child is a
        // RelativeLayout; otherwise the method stops after the superclass update.
        if (descView is RubyHTMLQuestionDescriptionView) {

            val descriptionViewGroup = descView.getChildAt(0) ?: return
            if (descriptionViewGroup is RelativeLayout) {
                val res = challengeActivity.resources

                val buttonSize = res.getDimensionPixelSize(R.dimen.qk_button_size)
                val padding = res.getDimensionPixelSize(R.dimen.qk_padding_m)

                // The left button is buttonSize wide and half as tall. For example, qk_button_size
                // 100px and qk_padding_m 10px give a 100×50 button, 10px from the left and bottom
                // edges.
                val leftButtonParams = RelativeLayout.LayoutParams(buttonSize, buttonSize / 2)
                leftButtonParams.bottomMargin = padding
                leftButtonParams.leftMargin = padding
                leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                leftButton = Button(challengeActivity)
                leftButton!!.text = "カナ"

                setButtonBackground(leftButton, true)

                // The text size is in points and equals one twentieth of the button size in
                // pixels, so 100px gives 5pt; both buttons use it.
                val textSize = buttonSize.toFloat() / 20.0f
                leftButton!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize)
                leftButton!!.setTextColor(Color.WHITE)
                leftButton!!.setPadding(0, 0, 0, 0) // reset

                leftButton!!.setOnClickListener { view: View ->
                    onLeftButtonClick(
                        descView,
                        this,
                        view
                    )
                }

                // The background is repainted from the description's current ruby state, so the
                // button matches it even when ruby starts hidden.
                setButtonBackground(leftButton, descView.isRubyShown())


                descriptionViewGroup.addView(leftButton, leftButtonParams)

                // also add the second button to the right if needed
                if (twoButtons) {
                    val rightButtonParams = RelativeLayout.LayoutParams(
                        (res.getDimensionPixelSize(
                            R.dimen.qk_button_size
                        ) * 1.7).toInt(), buttonSize / 2
                    )
                    rightButtonParams.bottomMargin = padding
                    // The right button is 1.7 times as wide and starts one extra padding after the
                    // left button. With 100px and 10px it is 170×50 at left margin 120, which
                    // leaves a 10px gap after the left button ends at 110.
                    rightButtonParams.leftMargin = padding * 2 + buttonSize
                    rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    rightButton = Button(challengeActivity)
                    rightButton!!.text = "ピンイン"

                    setButtonBackground(rightButton, true)

                    rightButton!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize)
                    rightButton!!.setTextColor(Color.WHITE)
                    rightButton!!.setPadding(0, 0, 0, 0) // reset

                    rightButton!!.setOnClickListener { view: View ->
                        onRightButtonClick(
                            descView,
                            this,
                            view
                        )
                    }

                    setButtonBackground(rightButton, descView.isBottomRubyShown())

                    descriptionViewGroup.addView(rightButton, rightButtonParams)
                }
            }
        }
    }
}
