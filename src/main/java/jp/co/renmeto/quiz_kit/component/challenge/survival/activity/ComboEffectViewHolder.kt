/*
 * Decorates another QuestionResultEffectViewHolder with a combo counter. It builds a new
 * FrameLayout as its own container and stacks the wrapped holder's container beneath a full-size
 * MagicTextView. bindUserChoice first forwards the choice to the wrapped holder, then animates the
 * combo text. The text stays invisible until a combo above one is bound; it then fades in and
 * grows for 300 ms and hides again when the animation ends. The view property returns the wrapped
 * holder's view, so onNextPressed acts on that inner view.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

@TargetApi(14)
class ComboEffectViewHolder(context: Context, private val wrappedHolder: QuestionResultEffectViewHolder)
    : QuestionResultEffectViewHolder(FrameLayout(context)) {

    /**
     * Full-size overlay drawn above the wrapped effect. It is created invisible and is shown only
     * while a combo animation runs.
     */
    val comboText: MagicTextView

    init {
        comboText = MagicTextView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color))
            gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            // The stroke width is 2 dp converted to pixels through ScreenHelper.scaleDp, drawn in
            // white around the glyphs.
            setStroke(ScreenHelper.scaleDp(2).toFloat(), Color.WHITE)
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize))
            val quizKit = QuizKit
            // The app-wide challenge typeface is optional; when it is null the text view keeps its
            // default typeface.
            if (quizKit.app.challengeTextTypeFace != null) {
                typeface = quizKit.app.challengeTextTypeFace
            }
            visibility = View.INVISIBLE
        }

        // The wrapped effect is shown underneath the combo text.
        wrappedHolder.isEnabled = false
        // -1 is MATCH_PARENT, so both children fill the whole FrameLayout.
        container.addView(wrappedHolder.container, ViewGroup.LayoutParams(-1, -1))
        container.addView(comboText, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Returns the wrapped holder's view rather than this holder's container, so callers reach the
     * inner effect view.
     */
    override val view: View
        get() = wrappedHolder.view

    override fun onNextPressed(visible: Boolean) {
        // Toggles only the wrapped holder's view; the combo overlay's visibility is driven by the
        // animation alone.
        this.view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun bindQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        wrappedHolder.bindUserChoice(challenge, userChoice)
        // A combo of 0 or 1 shows no text. For example, combo 2 shows "2combo!" growing to 1.4x,
        // while combo 20 passes the tenth check and grows to 1.7x.
        if (challenge.status.combo > 1) {
            // Every tenth combo pops up larger.
            val isX10 = challenge.status.combo % 10 == 0
            comboText.visibility = View.VISIBLE
            comboText.text = String.format("%dcombo!", challenge.status.combo)
            val quizCategory = challenge.quizCategory
            // The text colour comes from the category style's primary colour only when a style
            // exists; otherwise the previous colour stays.
            quizCategory.qkStyle?.let {
                val context = container.context
                comboText.setTextColor(ContextCompat.getColor(context, it.primaryColorResID))
            }
            val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)
            // Both axes start at half size and end at 1.4x, or at 1.7x on every tenth combo, while
            // alpha goes from 0 to 1.
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, (if (isX10) 1.7f else 1.4f))
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, (if (isX10) 1.7f else 1.4f))
            val animator = ObjectAnimator.ofPropertyValuesHolder(comboText, alpha, scaleX, scaleY)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Hides the overlay once the pop finishes, so it is seen only during the 300
                    // ms animation.
                    comboText.visibility = View.INVISIBLE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.setDuration(300).start()
        }
    }
}
