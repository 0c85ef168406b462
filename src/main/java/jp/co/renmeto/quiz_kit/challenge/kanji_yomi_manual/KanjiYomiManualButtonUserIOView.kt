/*
 * Builds the answer panel for kanji-reading questions entered by tapping tiles. Pressing an input
 * tile disables it, pushes it onto a stack and links it to the first output button whose
 * acceptsInput is true. Clear undoes the most recent press, hint reveals the answer one character
 * at a time, and answer collects the titles of the linked tiles into a UserChoice.
 * setQuestionWithChallenge restores every button, the stack and the hint counter for each new
 * question, and onLayout places the input grid only once both button lists are complete.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.BaseInputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.InputButtonUserIo
import jp.co.renmeto.quiz_kit.challenge.button.OutputButtonUserIo
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class KanjiYomiManualButtonUserIOView(context: Context, attrs: AttributeSet) :
    AbstractButtonUserIOView(context, attrs) {

    /**
     * Views are looked up on first use; the !! throws if the inflated layout lacks the id.
     */
    private val outputButtonLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.qk_challenge_question_user_output_button_layout)!!
    }
    private val inputButtonLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.qk_challenge_question_user_input_button_layout)!!
    }
    private val clearButton: Button by lazy {
        findViewById<Button>(R.id.qk_challenge_question_clear_button)!!
    }
    private val hintButton: Button by lazy {
        findViewById<Button>(R.id.qk_challenge_question_hint_button)!!
    }
    private val answerButton: Button by lazy {
        findViewById<Button>(R.id.qk_challenge_question_answer_button)!!
    }
    private val messageImage: ImageView by lazy {
        findViewById<ImageView>(R.id.qk_challenge_question_message_image)!!
    }

    /**
     * Number of hint taps for the current question; it is reset to 0 by setQuestionWithChallenge.
     */
    private var hintIndex = 0

    /**
     * Input tiles in the order they were pressed, so resetButtons can undo the most recent one.
     */
    private val pressedButtons = mutableListOf<InputButtonUserIo>()

    init {
        randomizeCandidate = false
    }

    private fun onClearClicked(view: View) {
        resetButtons()
    }

    private fun onHintClicked(view: View) {
        showHint()
    }

    private fun onAnswerClicked(view: View) {
        checkAnswer()
    }

    private fun showHint() {
        val question = question ?: return
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_hint)

        // Gives the 1-based position and character while hintIndex is inside the answer, then the
        // full answer for this tap and every tap after it.
        val message =
            if (hintIndex < question.answer.length) (hintIndex + 1).toString() + "文字目は「" + question.answer[hintIndex] + "」！"
            else "答えは「" + question.answer + "」！！"
        hintIndex++

        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.qk_ok, null)

        builder.show()
    }

    /**
     * Computed once: the display width divided by the column count, times 0.9. A 1080-pixel width
     * with iCol 5 gives 1080/5 = 216, then 194. Without an activity, it falls back to 48 dp as the
     * width.
     */
    val defaultButtonSize: Int by lazy {
        val activity = owner?.challengeActivity
        val screenSize = activity?.let { AppFrameMetrics.getDisplaySize(it.windowManager) }
        val screenMax = screenSize?.x ?: ScreenHelper.scaleDp(48)
        (screenMax / iCol * 0.9).toInt()
    }

    private fun getButtonSize(): Int {
        return defaultButtonSize
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Skips positioning until both lists hold their full counts, because the grid indexes
        // inputButtons by row and column.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        val buttonSize = getButtonSize()
        // The margin is 5% of the button size. With size 194 the margin is 9, and five columns
        // take 5*194 + 6*9 = 1024 pixels.
        val margin = (buttonSize * 0.05).toInt()

        val inputButtonFullSize = iCol * buttonSize + (iCol + 1) * margin

        // Centres the grid inside inputButtonLayout; each button sits one margin past the previous
        // one.
        val left = (inputButtonLayout.width - inputButtonFullSize) / 2
        val top = (inputButtonLayout.height - (iRow * buttonSize + (iRow + 1) * margin)) / 2
        for (i in 0 until iRow) {
            for (j in 0 until iCol) {
                // Buttons are stored row by row, so row i, column j is at index i*iCol + j.
                val inputView = inputButtons[i * iCol + j]
                val rect = ScreenHelper.createRect(
                    j * buttonSize + left + margin * (j + 1),
                    i * buttonSize + top + margin * (i + 1),
                    buttonSize,
                    buttonSize)

                inputView.setRectAndLayout(rect)
            }
        }
    }

    override fun onInputButtonClicked(buttonView: InputButtonUserIo) {
        resetInputResult()
        // The press is recorded and the tile disabled even when no output button accepts input, in
        // which case the tile stays unlinked.
        pressedButtons.add(buttonView)
        buttonView.setEnabled(false)
        // The first output button whose acceptsInput is true is shown and linked to the pressed button.
        for (outputButton in outputButtons) {
            if (outputButton.acceptsInput) {
                outputButton.setVisibility(View.VISIBLE)
                buttonView.outputButton = outputButton
                break
            }
        }
    }

    override fun resetButtons() {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_cancel)

        // Walks from the end so that only the last visible output button is unlinked and hidden.
        for (outputButton in outputButtons.reversed()) {
            if (outputButton.getVisibility() != View.VISIBLE) {
                continue
            }

            outputButton.inputButton = null
            outputButton.setVisibility(View.GONE)
            break
        }
        // Independently of the output loop, the most recently pressed tile is popped, unlinked and
        // re-enabled; each clear undoes one press.
        if (!pressedButtons.isEmpty()) {
            val inputButton = pressedButtons.last()

            inputButton.outputButton = null
            inputButton.setEnabled(true)
            pressedButtons.remove(inputButton)
        }
    }

    override fun checkAnswer() {
        val question = question ?: return

        // Titles are gathered in output-button order, skipping buttons with no linked input tile.
        val choice = ArrayList<String>(outputButtons.size)
        for (outputButton in outputButtons) {
            val inputButton = outputButton.inputButton ?: continue
            choice.add(inputButton.buttonTitle)
        }

        // The built answer and the kind returned by answerForString are sent together in the
        // UserChoice.
        val answer = question.buildAnswer(choice)
        val kind = question.answerForString(answer)

        sendUserChoice(UserChoice(question, kind, answer))
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)

        // On the last question the message image is shown for 800 ms, then hidden on the main
        // thread.
        if (challenge.isLastQuestion) {
            messageImage.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                messageImage.visibility = View.GONE
            }, 800)
        }

        for (inputButton in inputButtons) {
            inputButton.setEnabled(true)
        }
        pressedButtons.clear()
        for (outputButton in outputButtons) {
            outputButton.setInputEnabled(true)
            outputButton.setEnabled(false)
            outputButton.setVisibility(View.GONE)
        }

        hintIndex = 0
    }

    override fun createInputButtons(): List<InputButtonUserIo> {
        val inputButtons = ArrayList<InputButtonUserIo>(iNumOfButtons)

        for (i in 0 until iNumOfButtons) {
            val inputButton: BaseInputButtonView = KanjiYomiManualInputButtonView(context, null)
            inputButton.owner = this
            inputButtonLayout.addView(inputButton)

            inputButtons.add(inputButton)
        }

        // The clear, hint and answer listeners are attached here, so they exist only after
        // createInputButtons has run.
        clearButton.setOnClickListener { view -> onClearClicked(view) }
        hintButton.setOnClickListener { view -> onHintClicked(view) }
        answerButton.setOnClickListener { view -> onAnswerClicked(view) }

        return inputButtons
    }

    override fun createOutputButtons(): List<OutputButtonUserIo> {
        // Output buttons are square at half the input size; for example, 194 gives 97.
        val buttonSize = getButtonSize() / 2

        val outputButtons = ArrayList<OutputButtonUserIo>(oNumOfButtons)

        for (i in 0 until oNumOfButtons) {
            val outputButton = KanjiYomiManualOutputButtonView(context, null)
            outputButtonLayout.addView(outputButton, buttonSize, buttonSize)
            outputButtons.add(outputButton)
        }
        return outputButtons
    }
}
