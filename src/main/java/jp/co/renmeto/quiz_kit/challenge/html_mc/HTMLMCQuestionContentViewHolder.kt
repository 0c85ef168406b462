/*
 * Shows an HTML-described multiple-choice question and its answers as generated buttons inside a
 * ConstraintLayout. For each bound question, updateChoices grows a reusable button pool and hides
 * surplus buttons. When buttons were added, it passes the pool to the layoutParamSetter lambda
 * picked by a companion factory. onQuestionBound then gives each visible button a pending
 * MCUserChoice, in shuffled or natural order, and enables the buttons. A confirmed choice goes to
 * the activity's answer, while onAnswered does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewController
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

open class HTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    blankSheet: Boolean,
    private val layoutParamSetter: (ConstraintLayout, ArrayList<ChoiceViewController<*>>, Int) -> Unit,
) : QuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_html_mc_question_content,
    R.id.qk_challenge_question_description,
    0
),
    ChoiceViewController.ChoiceConfirmListener,
    ChallengeCallback {

    /**
     * Gets its text in onChallengeLoaded; in blank-sheet mode its height is forced to 0, and the
     * description renders the index instead.
     */
    private val indexView: TextView = contentView.findViewById<TextView>(R.id.qk_challenge_question_index)!!

    private val userInputBaseView: ConstraintLayout = contentView.findViewById<ConstraintLayout>(
        R.id.qk_challenge_question_user_input
    )!!
    /**
     * Choice count whose visibility was last applied. Visibility is only rewritten when a
     * question's count differs, and refreshViews uses it to bound its reset loop.
     */
    private var renderedChoiceCount = 0
    /**
     * Only ever grows: buttons made for a longer question stay hidden and are reused later.
     */
    private val choiceViewHolders = arrayListOf<ChoiceViewController<*>>()

    private var soundButton: PlaySoundImageButton? = null

    companion object {
        /**
         * Lays the buttons out as one horizontal spread chain filling the input area's height,
         * with the ConstraintLayout argument ignored. The third argument is the padding from
         * updateChoices, used for every margin.
         */
        fun createLinearUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity: ChallengeActivity,
            blankSheet: Boolean
        ) = HTMLMCQuestionContentViewHolder(challengeActivity, blankSheet) { _, choiceViewHolders, topMargin ->
            choiceViewHolders.forEachIndexed { index, holder ->
                val params = holder.view.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = PARENT_ID
                params.bottomToBottom = PARENT_ID
                params.topMargin = topMargin
                params.bottomMargin = topMargin
                params.leftMargin = topMargin
                params.rightMargin = 0

                // The first button starts at the parent and each later one at the previous end;
                // each end meets the next start or, for the last, the parent end. With width 0 and
                // CHAIN_SPREAD the buttons share the width evenly. Example: with 3 buttons and
                // padding 10, there is a 10 px gap before each button and another after the last.
                if (index == 0) {
                    params.startToStart = PARENT_ID
                } else {
                    val prevChoice = choiceViewHolders[index - 1]
                    params.startToEnd = prevChoice.view.id
                }
                if (index == choiceViewHolders.size - 1) {
                    params.endToEnd = PARENT_ID
                    params.rightMargin = topMargin
                } else {
                    val nextChoice = choiceViewHolders[index + 1]
                    params.endToStart = nextChoice.view.id
                }
                params.height = 0
                params.width = 0
                params.horizontalChainStyle = CHAIN_SPREAD
                holder.view.layoutParams = params
            }
        }

        /**
         * Always passes blankSheet true. Its lambda places buttons only when exactly six exist;
         * with any other count their layout params stay as they were.
         */
        fun createBlanseSheetUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity: ChallengeActivity
        ): HTMLMCQuestionContentViewHolder {
            val buttonSize = challengeActivity.resources.getDimensionPixelSize(
                R.dimen.qk_button_size
            )
            return HTMLMCQuestionContentViewHolder(
                challengeActivity, true
            ) { userInputBaseView, choiceViewHolders, leftMargin ->
                if (choiceViewHolders.size == 6) {
                    val userInputParams = userInputBaseView.layoutParams
                    // Example: with buttonSize 100 and margin 10, the area is 4*100 + 7*10 = 470
                    // px. Both columns reach 330 px from the top, and the bottom-anchored [5]
                    // takes 110 px, leaving 30 px between them.
                    userInputParams.height = buttonSize * 4 + leftMargin * 7
                    userInputBaseView.layoutParams = userInputParams

                    // Layout
                    // [0]  [2]
                    //      [3]
                    // [1]  [4]
                    // [   5   ]
                    val firstView: View = choiceViewHolders[0].view
                    val secondView: View = choiceViewHolders[1].view
                    val thirdView: View = choiceViewHolders[2].view
                    val fourthView: View = choiceViewHolders[3].view
                    val fifthView: View = choiceViewHolders[4].view
                    val sixthView: View = choiceViewHolders[5].view

                    var params: ConstraintLayout.LayoutParams
                    params = firstView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToLeft = PARENT_ID
                    params.topToTop = PARENT_ID
                    params.rightToLeft = thirdView.id
                    // Two heights plus one margin, so its bottom lines up with [3] beside it.
                    params.height = buttonSize * 2 + leftMargin
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = leftMargin
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    params.horizontalChainStyle = CHAIN_SPREAD
                    firstView.layoutParams = params

                    // [1] and [4] chain to each other, like [0] and [2], so each row splits its
                    // width evenly between the pair.
                    params = secondView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToLeft = PARENT_ID
                    params.rightToLeft = fifthView.id
                    params.topToBottom = firstView.id
                    params.height = buttonSize
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = leftMargin
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    params.horizontalChainStyle = CHAIN_SPREAD
                    secondView.layoutParams = params

                    params = thirdView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToRight = firstView.id
                    params.topToTop = PARENT_ID
                    params.rightToRight = PARENT_ID
                    params.height = buttonSize
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = leftMargin
                    params.rightMargin = leftMargin
                    params.bottomMargin = 0
                    params.horizontalChainStyle = CHAIN_SPREAD
                    thirdView.layoutParams = params

                    params = fourthView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToRight = firstView.id
                    params.rightToRight = PARENT_ID
                    params.topToBottom = thirdView.id
                    params.height = buttonSize
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = leftMargin
                    params.rightMargin = leftMargin
                    params.bottomMargin = 0
                    fourthView.layoutParams = params

                    params = fifthView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToRight = secondView.id
                    params.rightToRight = PARENT_ID
                    params.topToBottom = fourthView.id
                    params.height = buttonSize
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = leftMargin
                    params.rightMargin = leftMargin
                    params.bottomMargin = 0
                    params.horizontalChainStyle = CHAIN_SPREAD
                    fifthView.layoutParams = params

                    // Anchored to the bottom edge rather than below [1], so its place depends on
                    // the fixed height set above.
                    params = sixthView.layoutParams as ConstraintLayout.LayoutParams
                    params.leftToLeft = PARENT_ID
                    params.rightToRight = PARENT_ID
                    params.bottomToBottom = PARENT_ID
                    params.height = buttonSize
                    params.width = 0
                    params.leftMargin = leftMargin
                    params.topMargin = 0
                    params.rightMargin = leftMargin
                    params.bottomMargin = leftMargin
                    params.horizontalChainStyle = CHAIN_SPREAD
                    sixthView.layoutParams = params
                }
            }
        }
    }

    /**
     * The description never gets its own play-sound button; a separate PlaySoundImageButton is
     * added instead when the challenge has a sound path.
     */
    init {
        descriptionView?.canHasPlaySoundButton = false
        if (challengeActivity.challenge.hasSoundPath) {
            soundButton = HtmlMcHelper.createPlaySoundButton(challengeActivity)
            soundButton?.let {
                contentView.addView(it)
            }
        }

        // Only one index display is used: blank-sheet mode collapses indexView and lets the
        // description render the index, otherwise indexView shows it.
        if (blankSheet) {
            descriptionView?.isRenderQuestionIndex = true
            val layoutParams = indexView.layoutParams
            layoutParams.height = 0
            indexView.layoutParams = layoutParams
        } else {
            descriptionView?.isRenderQuestionIndex = false
        }
    }

    /**
     * Reused across questions; shuffleOrder returns this same array, so a result is valid only
     * until the next call.
     */
    private var shuffledOrder: IntArray = intArrayOf()
    /**
     * Rebuilds the identity order only on a size change, then shuffles in place. Example for size
     * 3: [0, 1, 2] might become [2, 0, 1], and the next size-3 call reshuffles that array.
     */
    private fun shuffleOrder(size: Int): IntArray {
        if (size != shuffledOrder.size) {
            resetShuffledOrder(size)
        }
        shuffledOrder.shuffle()
        return shuffledOrder
    }

    /**
     * In shuffledOrder[i] = i++, the index is read before the increment and the old i is stored,
     * so size 4 gives [0, 1, 2, 3]. The size > 0 guard keeps the do-while from writing into an
     * empty array.
     */
    private fun resetShuffledOrder(size: Int) {
        shuffledOrder = IntArray(size)
        if (size > 0) {
            var i = 0
            do {
                shuffledOrder[i] = i++
            } while (i < size)
        }
    }

    private fun setChoicesEnabled(enabled: Boolean) = choiceViewHolders.forEach { it.setEnabled(enabled) }

    /**
     * Has to run before pending choices are set, because onQuestionBound indexes the pool up to
     * the choice count.
     */
    private fun updateChoices(question: Question) {
        val choices = question.choices
        val padding = challengeActivity.resources.getDimensionPixelSize(
            R.dimen.qk_challenge_question_html_mc_padding
        )
        val textSize = challengeActivity.resources.getDimensionPixelSize(
            R.dimen.qk_challenge_question_html_mc_textSize
        )
        val textColor =
            ContextCompat.getColor(challengeActivity, R.color.qk_theme_text_color)
        val oldSize = choiceViewHolders.size

        if (choiceViewHolders.size < question.choices.size) {
            val newCount = choices.size - choiceViewHolders.size
            if (newCount > 0) {
                for (i in 0 until newCount) {
                    val button = Button(userInputBaseView.context)
                    button.setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    button.setTypeface(button.typeface, Typeface.BOLD)
                    button.setPadding(0, 0, 0, 0)
                    button.setTextColor(textColor)
                    // Generated IDs are needed because the layout lambdas constrain buttons to one
                    // another by id.
                    button.id = View.generateViewId()
                    val choiceViewHolder = ButtonChoiceViewHolder(button)
                    choiceViewHolder.choiceListener = this
                    userInputBaseView.addView(choiceViewHolder.view)
                    choiceViewHolders.add(choiceViewHolder)
                }
            }
        }
        // Extra buttons become GONE rather than being removed. Example: with a pool of 6 and 4
        // choices, [0]..[3] are shown and [4], [5] hidden.
        if (renderedChoiceCount != choices.size) {
            choiceViewHolders.lastIndex.let {
                for (i in 0..it) {
                    choiceViewHolders[i].view.visibility =
                        if (i < question.choices.size) View.VISIBLE else View.GONE
                }
            }
            renderedChoiceCount = choices.size
        }

        // Constraints are recomputed only when the pool grew; hiding buttons keeps the existing
        // ones.
        if (oldSize != choiceViewHolders.size) {
            layoutParamSetter(userInputBaseView, choiceViewHolders, padding)
        }
    }

    /**
     * Resets only the rendered buttons, before the base refresh.
     */
    override fun refreshViews() {
        if (renderedChoiceCount > 0) {
            var i = 0
            do {
                choiceViewHolders[i++].reset()
            } while (i < renderedChoiceCount)
        }
        super.refreshViews()
    }

    override fun onAnswered(challengeService: ChallengeService, userChoice: UserChoice) {
        // No-op
    }

    override fun onChoiceConfirmed(userChoice: MCUserChoice) {
        challengeActivity.answer(userChoice)
    }

    override val resultRenderer: ChallengeCallback get() = this

    override fun onChallengeLoaded(challenge: Challenge) {
        indexView.text = QuizKit.app.appType.getChallengeQuestionIndexString(
            indexView.context, challenge
        )
    }

    /**
     * The sound button and the pool are updated first. Each of the first size buttons then gets
     * MCUserChoice(question, i, x), where x is order[i] for random questions and i otherwise; for
     * example, order [2, 0, 1] gives button 1 x = 0. The buttons are enabled before the base class
     * binds the question.
     */
    override fun onQuestionBound(question: Question) {
        soundButton?.setQuestionForDescription(question)

        updateChoices(question)

        val size = question.choices.size
        if (question.isRandomChoices) {
            val order = shuffleOrder(size)
            if (size > 0) {
                var i = 0
                do {
                    choiceViewHolders[i].setPendingChoice(
                        MCUserChoice(question, i, order[i])
                    )
                } while (++i < size)
            }
        } else {
            if (size > 0) {
                var i = 0
                do {
                    choiceViewHolders[i].setPendingChoice(MCUserChoice(question, i, i))
                } while (++i < size)
            }
        }

        setChoicesEnabled(true)

        super.onQuestionBound(question)
    }

    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
