/*
 * Overlay that holds a handwriting canvas with undo, clear and close buttons, which are wired once
 * the layout finishes inflating. Undo and clear play a sound and then delegate to the TegakiView.
 * Close and the back key remove this view from its window through removeFromWindow.
 */
package jp.co.renmeto.quiz_kit.challenge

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

class TegakiNoteView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    companion object

    var tegakiView: TegakiView? = null

    private fun onUndoClicked(v: View) {
        // play sound effect
       GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)

        tegakiView?.undoLastStroke()
    }

    private fun onClearClicked(v: View) {
        // play sound effect
       GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)

        tegakiView?.clear()
    }

    private fun onCloseClicked(v: View) {
        removeFromWindow()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // Both the down and the up back-key events match, and each event is still dispatched to
        // super after removal.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            removeFromWindow()
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The canvas draws white strokes, and the cast throws if the id resolves to a different
        // view type.
        tegakiView = (findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView).apply {
            setTextColor(Color.WHITE)
        }

        // The !! makes setup fail at once if a button id is absent from the layout.
        findViewById<View>(R.id.qk_challenge_question_undo_button)!!.setOnClickListener({ onUndoClicked(it) })
        findViewById<View>(R.id.qk_challenge_question_clear_button)!!.setOnClickListener({ onClearClicked(it) })
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button)!!.setOnClickListener({ onCloseClicked(it) })
    }
}
