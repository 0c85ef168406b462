package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * The type Play sound button.
 */
class PlaySoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {
    /**
     * The initializer bypasses setSoundPath, so the button keeps its default visibility until one
     * of the setQuestionFor methods runs.
     */
    private var soundPath = ""
    private var playSoundOneTime = false

    /**
     * Sets play sound one time.
     *
     * @param playSoundOneTime the play sound one time
     */
    fun setPlaySoundOneTime(playSoundOneTime: Boolean) {
        this.playSoundOneTime = playSoundOneTime
    }

    init {
        // A blank but non-empty path leaves the button visible, yet clicks on it do nothing.
        this.setOnClickListener { view: View? ->
            if (soundPath.isNullOrBlank()) {
                return@setOnClickListener
            }

            val soundManager = GR.i()
            val soundResId = ScreenHelper.getRawResId(context, this.soundPath)
            soundManager.play(context, soundResId)
            // Hidden only after the sound has been started, so a one-time button still plays once.
            hideIfOneTime()
        }
    }

    /**
     * Hide if one time.
     */
    private fun hideIfOneTime() {
        if (playSoundOneTime) {
            setVisibility(GONE)
        }
    }

    private fun setSoundPath(soundPath: String) {
        this.soundPath = soundPath
        // GONE, not INVISIBLE, so the button gives up its layout space when there is no sound.
        setVisibility(if (soundPath.length > 0) VISIBLE else GONE)
    }

    /**
     * Sets question for description.
     *
     * @param question the question
     */
    fun setQuestionForDescription(question: Question?) {
        setSoundPath(question?.soundPath ?: "")
    }

    /**
     * Sets question for extra description.
     *
     * @param question the question
     */
    fun setQuestionForExtraDescription(question: Question?) {
        setSoundPath(question?.extraSoundPath ?: "")
    }

    /**
     * Sets question for question result.
     *
     * @param question the question
     */
    fun setQuestionForQuestionResult(question: Question?) {
        // Uses soundPath when hasSound is true, otherwise answerSoundPath. A null question or a
        // null path yields "", which hides the button.
        setSoundPath(
            (if (question?.hasSound == true) question.soundPath else question?.answerSoundPath)
                ?: ""
        )
    }
}
