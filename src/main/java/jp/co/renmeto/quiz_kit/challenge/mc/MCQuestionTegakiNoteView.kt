/*
 * Overlay for handwritten notes during a multiple-choice question, with undo, clear and close
 * buttons and up to four choice buttons. onFinishInflate wires the handwriting view and the tool
 * buttons, and maxChoiceNum must be set after inflation to wire the choice buttons. Picking a
 * choice, pressing back or pressing close calls removeFromWindow. A picked choice is also reported
 * to onChoiceSelectedListener by its index.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util2.removeFromWindow
import jp.co.renmeto.quiz_kit.view.TegakiView

class MCQuestionTegakiNoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object

    interface OnChoiceSelectedListener {
        fun onChoiceSelected(selectedChoiceIndex: Int)
    }

    var onChoiceSelectedListener: OnChoiceSelectedListener? = null

    /**
     * The initializer sets the field directly without running the setter, so no choice button has
     * a click listener until this is assigned.
     */
    var maxChoiceNum: Int = 4
        set(value) {
            // Clamped to 2..4: 1 becomes 2, and 6 becomes 4.
            field = when {
                value < 2 -> 2
                value > 4 -> 4
                else -> value
            }
            // With 3, buttons 0 to 2 get listeners and button 3 is hidden. The !! throws if an id
            // is absent from the inflated layout.
            for (index in 0 until this.maxChoiceNum) {
                findViewById<View>(mChoiceViewButtonIDs[index])!!.setOnClickListener {
                    onChoiceClicked(this, index, it)
                }
            }
            for (index in this.maxChoiceNum until 4) {
                findViewById<View>(mChoiceViewButtonIDs[index])!!.visibility = View.INVISIBLE
            }
        }

    /**
     * The order maps each button to the index reported by onChoiceSelected, starting at 0.
     */
    var mChoiceViewButtonIDs: IntArray = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0_button,
        R.id.qk_challenge_mc_question_user_input_choice1_button,
        R.id.qk_challenge_mc_question_user_input_choice2_button,
        R.id.qk_challenge_mc_question_user_input_choice3_button
    )

    var tegakiView: TegakiView? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Matches both the press and the release of back, and the event still goes on to super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            removeFromWindow()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast throws if the view with this id is not a TegakiView.
        tegakiView = findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        tegakiView?.setTextColor(Color.WHITE)
        findViewById<View>(R.id.qk_challenge_question_undo_button)!!.setOnClickListener {
            onUndoClicked(this, it)
        }
        findViewById<View>(R.id.qk_challenge_question_clear_button)!!.setOnClickListener {
            onClearClicked(this, it)
        }
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button)!!.setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    private fun onChoiceClicked(noteView: MCQuestionTegakiNoteView, index: Int, view: View) {
        // The overlay is removed before the listener hears of the choice.
        noteView.removeFromWindow()
        if (noteView.onChoiceSelectedListener == null) {
            return
        }
        noteView.onChoiceSelectedListener?.onChoiceSelected(index)
    }

    private fun onUndoClicked(noteView: MCQuestionTegakiNoteView, view: View) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)
        noteView.tegakiView?.undoLastStroke()
    }

    private fun onClearClicked(noteView: MCQuestionTegakiNoteView, view: View) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        noteView.tegakiView?.clear()
    }

    private fun onCloseClicked(noteView: MCQuestionTegakiNoteView, view: View) {
        noteView.removeFromWindow()
    }
}
