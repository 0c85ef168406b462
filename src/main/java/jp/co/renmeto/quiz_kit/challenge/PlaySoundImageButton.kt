package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * The type Play sound image button.
 */
class PlaySoundImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {
    /**
     * The interface Play question handler.
     */
    interface PlayQuestionHandler {
        /**
         * On play.
         */
        fun onPlay()
    }

    /**
     * The sound path; the button is invisible while it is empty.
     */
    var soundPath = ""
        set(value) {
            // The initializer assigns the backing field directly, so this setter, and its
            // visibility change, runs only on later assignments.
            field = value
            // INVISIBLE keeps the button's layout space, unlike PlaySoundButton, which uses GONE.
            setVisibility(if (value.length > 0) VISIBLE else INVISIBLE)
        }

    /**
     * The play question handler.
     */
    var playQuestionHandler: PlayQuestionHandler? = null

    init {
        this.setOnClickListener { view: View? ->
            if (soundPath.isNullOrBlank()) {
                return@setOnClickListener
            }

            val soundManager = GR.i()
            val soundResId = ScreenHelper.getRawResId(context, this.soundPath)
            soundManager.play(context, soundResId)
            // The handler runs only after play has been called, and is skipped when the path is
            // blank.
            if (playQuestionHandler != null) {
                playQuestionHandler!!.onPlay()
            }
        }
        setImageResource(R.drawable.qk_icon_speaker)
        setPadding(0, 0, 0, 0)
        setBackgroundColor(Color.TRANSPARENT)
        // FIT_XY stretches the speaker icon to the view bounds. Zero padding and a transparent
        // background let it fill the whole button.
        setScaleType(ImageView.ScaleType.FIT_XY)
    }

    /**
     * Sets question for description.
     *
     * @param question the question
     */
    fun setQuestionForDescription(question: Question?) {
        soundPath = question?.soundPath ?: ""
    }

    /**
     * Sets question for question result.
     *
     * @param question the question
     */
    fun setQuestionForQuestionResult(question: Question?) {
        // The same rule as PlaySoundButton: soundPath when hasSound is true, else answerSoundPath,
        // else "".
        soundPath = (if (question?.hasSound == true) question.soundPath else question?.answerSoundPath) ?: ""
    }

    companion object
}
