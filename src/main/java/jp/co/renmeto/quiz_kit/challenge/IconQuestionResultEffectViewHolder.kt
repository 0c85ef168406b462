/*
 * Shows the result of one answered question in a challenge. bindQuestion records the question and
 * adds optional sound, speech and share buttons; bindUserChoice then picks the result icon and
 * shows or animates the next button. Buttons made at runtime go into the container at its bottom
 * edge, to the left of the play-sound button if one exists, otherwise to the left of the next
 * button. When the hide task is enabled, each bindUserChoice restarts a one-second timer that
 * hides the icon. Whether the inquiry button is shown is decided once, at construction, from a
 * feature flag.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.ActivityTransitions
import jp.co.renmeto.quiz_kit.activity.intent.QuestionIntents
import jp.co.renmeto.quiz_kit.challenge.view.MicrophoneIconView
import jp.co.renmeto.quiz_kit.dialog.ShareMenuDialogFragment
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.feature.QuestionShareFeature
import jp.co.renmeto.quiz_kit.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.Logger

open class IconQuestionResultEffectViewHolder(
        challengeActivity: ChallengeActivity,
        layoutID: Int,
        private val showMarkOnly: Boolean,
        private val hasNextButton:Boolean,
        hideTaskEnabled:Boolean
)
    : QuestionResultEffectViewHolder(challengeActivity, layoutID) {

    override val view: ViewGroup
        get() = container

    /**
     * This must be set before bindUserChoice, because updateResultIcon reads it to choose between
     * the ok/ng marks and the plain answer marks.
     */
    var correct = false
    private var question: Question? = null
    /**
     * The !! makes construction throw if the layout has no result icon.
     */
    val resultIcon: ImageView = view.findViewById<ImageView>(R.id.qk_challenge_question_result_icon)!!

    private var playSoundButton: PlaySoundImageButton? = null

    /**
     * A non-null value set from outside keeps bindQuestion from creating and adding a button of
     * its own.
     */
    open var speechButton: View? = null
    open var shareButton: View? = null

    /**
     * This can be null for layouts without a next button; every nextButton update is then skipped
     * through the safe calls.
     */
    private val studyNextButton: View? = view.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)
    var animationEnabled = true

    private val inquiryButton: View? = view.findViewById(R.id.qk_challenge_question_result_question_inquiry_button)

    private var hideRunnable: Runnable? = null

    /**
     * Created on first use, so the Handler is bound to the Looper of the thread that first reaches
     * bindUserChoice with the hide task enabled.
     */
    private val handler: Handler by lazy { Handler() }

    /**
     * hideRunnable and handler are declared above this block, so their initializers run first and
     * do not reset what updateHideTask sets here.
     */
    init {

        updateHideTask(hideTaskEnabled)
        if (!hasNextButton) {
            nextButton?.visibility = View.GONE
        }
        // 問題お問合せボタンの設定
        if(inquiryButton != null) {
            if (QuestionInquiryFeature.isInquiryEnabled(context)) {
                inquiryButton.visibility = View.VISIBLE
                inquiryButton.setOnClickListener { v ->  onInquiryClick(this, challengeActivity, v) }
            } else {
                inquiryButton.visibility = View.GONE
            }
        }
    }

    /**
     * Same as the primary constructor, but uses the default icon result layout.
     */
    constructor(challengeActivity: ChallengeActivity, showMarkOnly: Boolean, hasNextButton:Boolean, hideTaskEnabled:Boolean)
            : this(challengeActivity, R.layout.qk_challenge_icon_question_result_effect, showMarkOnly, hasNextButton, hideTaskEnabled)

    /**
     * The hide goes through hideIcon so that a subclass override of hideIcon takes effect.
     */
    private fun hideIconFrom(holder: IconQuestionResultEffectViewHolder) {
        holder.hideIcon()
    }

    private fun showShareMenu(activity: ChallengeActivity) {
        val dialog = ShareMenuDialogFragment()
        // Both actions call shareResult and differ only in the ShareType they pass.
        dialog.cancelOnly = true
        dialog.twitterAction = { shareResult(activity, ShareType.Twitter) }
        dialog.othersAction = { shareResult(activity, ShareType.Others)  }
        dialog.show(activity.supportFragmentManager, "ShareMenuDialogFragment")
    }

    private fun launchQuestionSpeech(activity: ChallengeActivity) {
        // Does nothing until bindQuestion has stored a question.
        val question = question ?: return
        try {
            // The speech activity is loaded by name so that this module builds without it; when
            // the class is missing, a hint is logged instead of crashing.
            val cls = Class.forName("jp.co.valmera.quiz_kit.question_text_speech.QuestionTextSpeechActivity")
            val intent = Intent(context, cls)
            QuestionIntents.putQuestion(intent, question)
            ActivityTransitions.startPopupActivity(activity, intent)
        } catch (e: ClassNotFoundException) {
            Logger.logWithContext(context, "You should implement quiz_kit.question_text_speech in build.gradle")
        }
    }

    private fun onInquiryClick(holder: IconQuestionResultEffectViewHolder, challengeActivity: ChallengeActivity, view: View) {
        // Clicks made before a question is bound do nothing.
        holder.question?.let {
            SupportActions.showInquiryDialog(challengeActivity, it)
        }
    }

    private fun shareResult(activity: ChallengeActivity, type: ShareType) {
        val title = activity.getString(R.string.qk_finish_interstitial_share_title)
        val text = QuizKit.app.getShareAppMessage(activity, activity.getString(R.string.qk_challenge_question_share_message))
        val challengeContentViewHolder = activity.questionContentViewHolder
        // image is null when the activity has no content holder or description view, and that null
        // is passed to share unchanged.
        val image = challengeContentViewHolder?.descriptionView?.renderToBitmap()
        AppFrameMetrics.share(activity,type, title, text, image)
    }

    private fun onSpeechClick(holder: IconQuestionResultEffectViewHolder, challengeActivity: ChallengeActivity, view: View) {
        holder.launchQuestionSpeech(challengeActivity)
    }

    private fun onShareClick(holder: IconQuestionResultEffectViewHolder, challengeActivity: ChallengeActivity, view: View) {
        holder.showShareMenu(challengeActivity)
    }

    /**
     * Enabling creates the runnable only once; disabling drops it, so later bindUserChoice calls
     * schedule no hide.
     */
    private fun updateHideTask(enabled: Boolean) {
        if (enabled) {
            if (hideRunnable == null) {
                hideRunnable = Runnable { hideIconFrom(this@IconQuestionResultEffectViewHolder) }
            }
        } else {
            hideRunnable = null
        }
    }

    open fun updateResultIcon(challenge: Challenge, userChoice: UserChoice) {
        // With showMarkOnly, only a MARU choice gets an icon: the ok mark if correct is true,
        // otherwise the plain maru mark. Any other choice makes the icon INVISIBLE, so it keeps
        // its space.
        if (showMarkOnly) {
            if (userChoice.answerKind == AnswerKind.MARU) {
                if (correct) {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    resultIcon.setImageResource(R.drawable.qk_answer_maru)
                }
                resultIcon.visibility = View.VISIBLE
            } else {
                resultIcon.visibility = View.INVISIBLE
            }
        } else {
            // Without showMarkOnly the icon is always visible. When correct is true, MARU shows
            // the ok mark and any other kind shows the ng mark.
            if (correct) {
                if (userChoice.answerKind == AnswerKind.MARU) {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            } else {
                // When correct is false the icon just shows the choice. For example, a TIMEOVER
                // choice shows qk_answer_timeover, and any kind other than MARU or TIMEOVER shows
                // batsu.
                if (userChoice.answerKind == AnswerKind.MARU) {
                    resultIcon.setImageResource(R.drawable.qk_answer_maru)
                } else if (userChoice.answerKind == AnswerKind.TIMEOVER) {
                    resultIcon.setImageResource(R.drawable.qk_answer_timeover)
                } else {
                    resultIcon.setImageResource(R.drawable.qk_answer_batsu)
                }
            }
            resultIcon.visibility = View.VISIBLE
        }
    }

    val nextButton: View?
        get() = studyNextButton

    override fun bindQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        // A null question is ignored, and the previously bound question stays in place.
        if(question == null) return

        this.question = question
        if (question.hasQuestionResultSound) {
            // The play-sound button is created on the first question that has a result sound and
            // reused after that. It is created before the speech and share buttons so they can be
            // placed to its left.
            val btn = playSoundButton ?: createPlaySoundButton()
            playSoundButton = btn
            btn.setQuestionForQuestionResult(question)
        }

        val context = view.context
        if (TextSpeechFeature.isTextSpeechQuestionMicrophoneEnabled(context)) {
            // The speech and share buttons are made only once, so their click listeners keep the
            // challengeActivity from the first bind. If a sound button first appears on a later
            // question, these buttons stay placed to the left of the next button.
            if (speechButton == null) {
                val button = createSpeechButton()
                button.setOnClickListener { v -> onSpeechClick(this@IconQuestionResultEffectViewHolder, challengeActivity, v) }
                speechButton = button
            }
        }

        if (QuestionShareFeature.isQuestionShareEnabled(context)) {
            if (shareButton == null) {
                val button = createShareButton()
                button.setOnClickListener { v -> onShareClick(this@IconQuestionResultEffectViewHolder, challengeActivity, v) }
                shareButton = button
            }
        }
    }

    override fun onNextPressed(pressed: Boolean) {
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        nextButton?.visibility = if (pressed) View.VISIBLE else View.INVISIBLE
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        val runnable = hideRunnable
        if (runnable != null) {
            // Removing the pending callback before posting again restarts the timer instead of
            // stacking hides. For example, calls at 0 ms and 600 ms hide the icon at 1600 ms.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1000)
        }
        updateResultIcon(challenge, userChoice)
        // The next button is removed from the layout when the holder is disabled or was built
        // without one.
        if (!isEnabled || !hasNextButton) {
            nextButton?.visibility = View.GONE
        } else {
            if (animationEnabled) {
                val animation = nextButton?.animation
                // The animation starts only if none is attached yet, so repeated binds do not
                // restart it.
                if (animation == null) {
                    val anim = AnimationUtils.loadAnimation(view.context, R.anim.qk_challenge_question_result_next_button)
                    nextButton?.startAnimation(anim)
                }
            }
        }
    }

    protected fun createSpeechButton(): ImageButton {
        val button = MicrophoneIconView(view.context)
        val resources = view.context.resources
        val dimens = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(dimens, dimens)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        val id = playSoundButton?.id
        // If there is no play-sound button, the rule falls back to the next button's layout ID.
        params.addRule(RelativeLayout.LEFT_OF, id ?: R.id.qk_challenge_question_result_study_next_button)
        button.layoutParams = params
        view.addView(button)
        return button
    }

    protected fun createShareButton(): ImageButton {
        val button = ShareButton(view.context)
        val resources = view.context.resources
        val dimens = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(dimens, dimens)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        val id = playSoundButton?.id
        params.addRule(RelativeLayout.LEFT_OF, id ?: R.id.qk_challenge_question_result_study_next_button)
        button.layoutParams = params
        view.addView(button)
        return button
    }

    protected open fun createPlaySoundButton(): PlaySoundImageButton {
        val button = PlaySoundImageButton(view.context)
        val resources = view.context.resources
        val dimens = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(dimens, dimens)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The play-sound button is always placed directly to the left of the next button.
        params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
        button.layoutParams = params
        // A generated ID is needed because the LEFT_OF rules of the speech and share buttons refer
        // to this button by its ID.
        button.id = View.generateViewId()
        view.addView(button)
        return button
    }

    /**
     * This runs from the hide runnable. INVISIBLE keeps the icon's space so the layout does not
     * shift.
     */
    protected open fun hideIcon() {
        resultIcon.visibility = View.INVISIBLE
    }
}
