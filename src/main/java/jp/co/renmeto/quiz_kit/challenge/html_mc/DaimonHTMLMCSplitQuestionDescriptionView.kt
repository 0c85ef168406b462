/*
 * Splits the description view vertically into a text-only description pane and a separate
 * questions view that holds the choices. The questions view reports its content height through
 * QuestionsViewHandler. That height is posted to the main thread and given to the questions view,
 * and the rest of this view's height goes to the description container. An optional done button
 * sits at the bottom right of that container; it appears once the first height arrives and flashes
 * when every question is answered.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.FlashingButton

class DaimonHTMLMCSplitQuestionDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : DaimonHTMLMCQuestionDescriptionView(context, attrs, defStyle),
    DaimonHTMLMCSplitQuestionsView.QuestionsViewHandler {

    // Internal Members
    private val questionsView = DaimonHTMLMCSplitQuestionsView(context, attrs, defStyle, this)
    private var descriptionContainer: RelativeLayout? = null

    /**
     * Weight 0 means the explicit heights set in setQuestionsViewHeight alone decide the split.
     */
    private val questionsParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f
    ) /* height must be filled in later */
    private var descriptionParams: LinearLayout.LayoutParams? = null

    // Properties
    var doneButton: FlashingButton? = null
        set(value) {
            field = value
            // Setup
            value.also {
                // The button is square and pinned to the bottom right with a small margin; it
                // stays hidden until applyQuestionsHeight shows it.
                val size = context.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                val margin = context.resources.getDimensionPixelOffset(R.dimen.qk_padding_s)
                val params = RelativeLayout.LayoutParams(size, size).also {
                    it.bottomMargin = margin
                    it.rightMargin = margin
                    it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                if (it != null) {
                    it.layoutParams = params
                    it.visibility = GONE

                    // The button is added only if initChildViews has already created the
                    // container; otherwise it is kept but not placed.
                    descriptionContainer?.addView(it)

                }
            }
        }

    // Methods
    init {
        this.addView(this.questionsView, this.questionsParams)
    }

    private fun applyQuestionsHeight(height: Int) {
        this.setQuestionsViewHeight(height)
        // The button is shown on the first height report after it was hidden.
        this.doneButton?.takeIf { it.visibility == GONE }?.also {
            this.doneButton?.visibility = VISIBLE
        }
    }

    private fun setQuestionsViewHeight(questionsViewHeight: Int) {
        // This compares against the laid-out height, so a repeated report causes no relayout.
        if (this.questionsView.height == questionsViewHeight) {
            return
        }

        this.descriptionParams?.also {
            // Example: this view 1200 px tall with questions reporting 400 px gives the
            // description 800 px.
            it.height = this.height - questionsViewHeight
        }
        this.questionsParams.height = questionsViewHeight

        this.descriptionContainer?.layoutParams = this.descriptionParams
        this.questionsView.layoutParams = this.questionsParams
    }

    /*QuestionsViewHandler*/

    override fun onAllQuestionsAnswered(questionsView: DaimonHTMLMCSplitQuestionsView) {
        this.doneButton?.startFlashing()
    }

    override fun onHeightChanged(questionsView: DaimonHTMLMCSplitQuestionsView, height: Int) {
        // The change is posted to the main looper because layout params and visibility may only be
        // changed on the UI thread.
        Handler(Looper.getMainLooper()).post {
            this.applyQuestionsHeight(height)
        }
    }

    /*Super Implementations*/

    override fun onChallengeChanged(challenge: Challenge) {
        // super is not called; a new challenge resets the button to visible and not flashing.
        doneButton?.also {
            it.visibility = VISIBLE
            it.stopFlashing()
        }
    }

    override fun onChallengeSet(challenge: Challenge) {
        super.onChallengeSet(challenge)
        // This shrinks the questions view until it reports its real height for the new challenge.
        this.setQuestionsViewHeight(1) // The minimum question view height

        this.questionsView.setChallenge(challenge)
    }

    override fun drawContent(canvas: Canvas) {
        /* Do nothing */
    }

    override fun initChildViews() {
        // The description view shows only text, since the choices live in the questions view.
        this.getDescriptionView().hasChoices = false
        // The RelativeLayout wrapper lets the done button overlay the description at its bottom
        // right.
        val container = RelativeLayout(context)
        container.addView(
            this.getDescriptionView(),
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val descriptionParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f
        ) /* similar to questionsParams */
        this.addView(container, descriptionParams)
        this.descriptionParams = descriptionParams
        this.descriptionContainer = container
    }

    /**
     * This delegates because the description view itself has no choice inputs.
     */
    override suspend fun collectUserChoices(): Result<List<UserChoice>> {
        return this.questionsView.collectUserChoices()
    }

}
