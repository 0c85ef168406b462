/*
 * Question area that arranges a description text and an image side by side or stacked, following
 * the LinearLayout orientation, plus an optional play-sound button. onChallengeSet sizes and
 * aligns the text, splits space between text and image by the question type's percentage quota,
 * and adds the sound button once when it is needed. The question setter then shows or hides each
 * part and centers the button when it stands alone. The children do all the drawing.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class TextImageQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    QuestionView(context, attrs, defStyle) {

    protected val textView : TextView
    /**
     * Text and image are shown only for a non-blank description or imagePath, and whichever part
     * is hidden is cleared, so stale content never remains from a previous question.
     */
    override var question : Question?
        get() = super.question
        set(value) {
            super.question = value

            val hasDescription = !value?.description.isNullOrBlank()
            val hasImage = !value?.imagePath.isNullOrBlank()

            this.textView.visibility = if(hasDescription) View.VISIBLE else View.GONE
            this.imageView.visibility = if(hasImage) View.VISIBLE else View.GONE

            if (hasDescription) {
                // The description is rendered as HTML through ScreenHelper.
                value?.description?.let { ScreenHelper.setHtmlText(textView, it) }
            } else {
                textView.text = ""
            }

            if(hasImage) {
                // imagePath is a drawable resource name that is resolved to an id each time the
                // question is set.
                value?.imagePath?.let { imageView.setImageResource(ScreenHelper.getDrawableResId(this@TextImageQuestionDescriptionView.context, it)) }
            } else {
                imageView.setImageDrawable(null)
            }

            if (playSoundButton != null) {
                playSoundButton?.visibility = if (!value?.soundPath.isNullOrBlank()) View.VISIBLE else View.GONE

                // With text or an image present, the button keeps its side or top params; with
                // neither, it switches to centered params so it sits alone in the middle.
                if(hasDescription || hasImage) {
                    if(playSoundButton?.layoutParams != buttonLayoutParams) playSoundButton?.layoutParams = buttonLayoutParams
                } else {

                    if(centeredLayoutParams == null) {
                        // Built once and reused, with the button width used for both dimensions: a
                        // 48px button gives 48x48, and missing params give 0x0 with weight 0.
                        centeredLayoutParams = LinearLayout.LayoutParams(buttonLayoutParams?.width?:0, buttonLayoutParams?.width?:0, buttonLayoutParams?.weight?:0f)
                                                        .apply {  gravity = Gravity.CENTER }
                    }

                    // Reassigned only when different, so repeated sets without text or image leave
                    // the layout untouched.
                    if(playSoundButton?.layoutParams != centeredLayoutParams) {
                        playSoundButton?.layoutParams = centeredLayoutParams
                        // Centers this container's own children as well.
                        gravity = Gravity.CENTER
                    }

                }
            }
        }

    protected val imageView: ImageView
    private var buttonLayoutParams: LinearLayout.LayoutParams? = null
    private var centeredLayoutParams : LinearLayout.LayoutParams? = null

    init {
        // Allows onChallengeSet to add a sound button; children are ordered image then text, and
        // the button is appended after them.
        canHasPlaySoundButton = true
        textView = TextView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color))

            // Uses the app-wide challenge typeface when one is configured.
            if(QuizKit.app.challengeTextTypeFace != null) {

                typeface = QuizKit.app.challengeTextTypeFace
            }

            // No ellipsis and no horizontal scrolling, so long descriptions wrap instead of being
            // cut off.
            ellipsize = null
            setHorizontallyScrolling(false)
            setPadding(ScreenHelper.scaleDp(4), 0, ScreenHelper.scaleDp(4), 0)
        }

        imageView = ImageView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            val paddingLeftRight = resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight)
            setPadding(paddingLeftRight,
                       resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingTop),
                       paddingLeftRight,
                       resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingBottom))
        }

        addView(imageView)
        addView(textView)
    }

    /**
     * Reserves room for the button in the text padding: on the left only for centered horizontal
     * text, and on top in vertical mode. For example, a 48px button with an 8px margin gives 56px
     * of padding.
     */
    private fun layoutPlaySoundButton(isHorizontal : Boolean) {
        val sizeOfPlaySoundButton = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_plasy_sound_button_margin)

        if (isHorizontal) {
            if(textView.gravity == Gravity.CENTER) {
                textView.setPadding(sizeOfPlaySoundButton + margin, 0, 0, 0)
            }
            else {
                textView.setPadding(ScreenHelper.scaleDp(4), 0, ScreenHelper.scaleDp(4), 0)
            }
        } else {
            textView.setPadding(0, sizeOfPlaySoundButton + margin, 0, 0)
        }

        val soundButton = PlaySoundImageButton(context).apply {
            // Horizontal: centered vertically with a right margin. Vertical: aligned right with
            // right and bottom margins.
            buttonLayoutParams = LinearLayout.LayoutParams(sizeOfPlaySoundButton, sizeOfPlaySoundButton).apply {
                if (isHorizontal) {
                    gravity = Gravity.CENTER_VERTICAL
                    setMargins(0, 0, margin, 0)
                } else {
                    gravity = Gravity.RIGHT
                    setMargins(0, 0, margin, margin)
                }
            }

            layoutParams = buttonLayoutParams
        }

        // Storing the button prevents a second one from being added and lets the question setter
        // toggle it.
        playSoundButton = soundButton
        addView(soundButton)
    }

    override fun onChallengeSet(challenge: Challenge) {

        val questionCategory = challenge.quizCategory
        val type = questionCategory.questionType

        // Description-type questions let the text scroll within its box.
        if (type.isDescription) {
            textView.movementMethod = ScrollingMovementMethod.getInstance()
        }

        // The size comes from the question type's dimension and is scaled down for small screens.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenHelper.scaleForSmallScreen(context.resources.getDimensionPixelSize(type.textSizeResID)).toFloat())
        textView.gravity = context.resources.getInteger(type.textGravityResID)

        // The quota is a percentage: for example, 60 gives the text weight 0.6 and the image
        // weight 0.4 along the orientation axis.
        val textLinearLayoutWeight : Float = context.resources.getInteger(type.textQuotaResID) / 100f
        // Horizontal orientation counts as landscape, so text and image share the width; otherwise
        // they share the height.
        val isLandscape = orientation == LinearLayout.HORIZONTAL

        // Added at most once, and only when this view allows it and the challenge has a sound
        // path.
        if(canHasPlaySoundButton && challenge.hasSoundPath && playSoundButton == null) {
            layoutPlaySoundButton(isLandscape)
        }

        if(isLandscape) {
            textView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, textLinearLayoutWeight)
            imageView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f -  textLinearLayoutWeight)
        }
        else {
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, textLinearLayoutWeight)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f - textLinearLayoutWeight)
        }
    }

    /**
     * Left empty because the child views render all content.
     */
    override fun drawContent(canvas: Canvas) {
        // Do nothing
    }

    fun setTextPadding(left:Int, top:Int, right:Int, bottom:Int) {
        textView.setPadding(left, top, right, bottom)
    }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        textView.setTextColor(textColor)
    }

    /**
     * Unlike setTextColor, super is not called, so only the description text is resized, again
     * scaled for small screens.
     */
    override fun setTextSize(dimenResourceID: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenHelper.scaleForSmallScreen(context.resources.getDimensionPixelSize(dimenResourceID)).toFloat())
    }
}
