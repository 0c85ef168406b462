/*
 * Inflates a question's content layout for a ChallengeActivity and keeps its description view, an
 * optional result binder and an optional share button in step with the challenge. bindChallenge
 * records the current question, hides the answer, passes the challenge to the binder and the
 * description view, and by default asks the activity to start the challenge. refreshViews resets
 * the description and posts goNextQuestion to the main thread. Sharing builds a text message and,
 * when a subclass enables it, a bitmap made from the description's background, its drawn content
 * and share text. Subclasses adjust this through the open hooks and properties.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.util.Locale
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

abstract class QuestionContentViewHolder {
    val challengeActivity: ChallengeActivity
    val contentView: ViewGroup
    val descriptionView: QuestionView?
    private val shareButton: ImageButton?
    private val challenge: Challenge
    /**
     * Bound to the main looper, so posted runnables run on the UI thread only after the current
     * callback has returned.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until a subclass calls setQuestionResultView, so every use checks it first.
     */
    private var questionResultView: QuestionBinder? = null
    /**
     * Set only by bindChallenge. share and drawShareText do nothing while it is null.
     */
    var currentQuestion: Question? = null
        private set
    private var showAnswer = false

    /**
     * Passes no description view object, so the description can only come from looking up the ID
     * in the inflated layout.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        questionContentViewResourceID: Int,
        questionDescriptionViewResourceID: Int,
        shareButtonResourceID: Int
    ) : this(
        challengeActivity,
        questionContentViewResourceID,
        questionDescriptionViewResourceID,
        null,
        shareButtonResourceID
    )

    /**
     * Passes 0 as the description ID, so the supplied view is used instead of a lookup.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        questionContentViewResourceID: Int,
        questionDescriptionView: QuestionView?,
        shareButtonResourceID: Int
    ) : this(
        challengeActivity,
        questionContentViewResourceID,
        0,
        questionDescriptionView,
        shareButtonResourceID
    )

    constructor(
        challengeActivity: ChallengeActivity,
        questionContentViewResourceID: Int,
        questionDescriptionViewResourceID: Int,
        newQuestionDescriptionView: QuestionView?,
        shareButtonResourceID: Int
    ) {
        this.challengeActivity = challengeActivity
        this.challenge = challengeActivity.challenge
        val inflater = LayoutInflater.from(challengeActivity)
        this.contentView =
            inflater.inflate(questionContentViewResourceID, challengeActivity.rootView, false) as ViewGroup
        // A nonzero ID takes priority, and any passed view is then ignored. If the ID is not
        // found, the result is null. A passed view is given the qk_challenge_question_description
        // ID.
        this.descriptionView = if (questionDescriptionViewResourceID != 0) {
            contentView.findViewById(questionDescriptionViewResourceID)
        } else {
            newQuestionDescriptionView?.also { it.id = R.id.qk_challenge_question_description }
        }
        // An ID of 0, or an ID missing from the layout, leaves the holder with no share button.
        this.shareButton = if (shareButtonResourceID != 0) {
            (contentView.findViewById<ImageButton>(shareButtonResourceID)?.apply {
                // The button is disabled while share runs, which blocks repeated taps during the
                // call. It is enabled again as soon as share returns.
                setOnClickListener { _ ->
                    isEnabled = false
                    share(ShareType.Others)
                    isEnabled = true
                }

                // In safe mode the button is hidden but still takes up layout space, and its click
                // listener stays attached.
                if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
                    visibility = View.INVISIBLE
                }
            })
        } else {
            null
        }
    }

    /**
     * Gets result renderer.
     *
     * @return the result renderer
     */
    open val resultRenderer: ChallengeCallback = NoopChallengeListener

    /**
     * On user choice.
     *
     * @param challenge  the challenge
     * @param userChoice the user choice
     */
    open fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        // On a user choice, the base class only hides the description's sound button. Overrides
        // should call super to keep that.
        if (this.descriptionView != null) {
            this.descriptionView.hidePlaySoundButton()
        }
    }

    /**
     * On pause.
     */
    open fun onPause() {}

    /**
     * Refresh views.
     */
    open fun refreshViews() {
        this.descriptionView?.onReset()
        // goNextQuestion is posted rather than called, so it runs after this call and onReset
        // have returned.
        scheduleRefresh()
    }

    /**
     * Bind challenge.
     *
     * @param challenge the challenge
     */
    open fun bindChallenge(challenge: Challenge) {
        val newQuestion = challenge.currentQuestion
        this.currentQuestion = newQuestion
        if (newQuestion != null) {
            onQuestionChanged(newQuestion)
        }
        // The answer is hidden before the binder and the description receive the challenge, so
        // they start with isShowAnswer false.
        setShowAnswer(false)
        if (this.questionResultView != null) {
            this.questionResultView!!.setQuestionWithChallenge(challenge)
        }
        if (this.descriptionView != null) {
            this.descriptionView.setQuestionWithChallenge(challenge)
        }
        // onQuestionBound runs after the binder and the description have the challenge.
        // onQuestionChanged runs before them.
        val boundQuestion = this.currentQuestion
        if (boundQuestion != null) {
            onQuestionBound(boundQuestion)
        }
        // The default is true, so each bind calls startChallengeIfReady. A subclass that returns
        // false skips that call.
        if (shouldNavigateAfterUpdate()) {
            challengeActivity.startChallengeIfReady()
        }
        this.contentView.invalidate()
    }

    /**
     * Sets show answer.
     *
     * @param showAnswer the show answer
     */
    open fun setShowAnswer(showAnswer: Boolean) {
        this.showAnswer = showAnswer
        this.descriptionView?.isShowAnswer = showAnswer
    }

    /**
     * Sets question result view.
     *
     * @param questionResultView the question result view
     */
    protected fun setQuestionResultView(questionResultView: QuestionBinder?) {
        this.questionResultView = questionResultView
    }

    /**
     * Share.
     */
    open fun share(shareType: ShareType) {
        // With no bound question, nothing is shared.
        val question = currentQuestion ?: return
        AppFrameMetrics.share(
            challengeActivity,
            shareType,
            challengeActivity.getString(R.string.qk_message_share_title),
            buildShareMessage(question),
            createShareBitmap()
        )
    }

    /**
     * Create share bitmap bitmap.
     *
     * @return the bitmap
     */
    open fun createShareBitmap(): Bitmap? {
        // isShareEnabled defaults to false, so the base class shares text with a null image.
        if (!isShareEnabled) {
            return null
        }
        if (this.descriptionView == null) {
            return null
        }

        // 問題文の画像化
        val screenHelper: ScreenHelper = ScreenHelper
        val screenRect = screenHelper.designRect
        // The bitmap takes its size from ScreenHelper.designRect, and the background and text are
        // laid out against that same rect.
        val resultBitmap = Bitmap.createBitmap(screenRect.width(), screenRect.height(), Bitmap.Config.ARGB_8888)
        val resultCanvas = Canvas(resultBitmap)

        if (this.descriptionView.getBackgroundDrawableResourceIDForDrawImage() != 0) {
            val backgroundBitmap = screenHelper.decodeBitmap(
                challengeActivity,
                this.descriptionView.getBackgroundDrawableResourceIDForDrawImage()
            )
            // The whole background is scaled into screenRect. It is recycled right after drawing,
            // because the canvas has already copied its pixels into resultBitmap.
            if (backgroundBitmap != null) {
                // ベース画像として設定
                resultCanvas.drawBitmap(
                    backgroundBitmap, Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                    screenRect, null
                )

                // bmpは解放
                backgroundBitmap.recycle()
            }
        }
        // The description content is drawn over the background, and the share text is drawn last,
        // on top of both.
        this.descriptionView.drawContent(resultCanvas)

        // ShareText描画
        drawShareText(resultCanvas, screenRect)

        return resultBitmap
    }

    /**
     * Draw share text.
     *
     * @param canvas       the canvas
     * @param rect         the rect
     * @param color        the text color
     * @param renderHeight the render height
     */
    fun drawShareText(canvas: Canvas, rect: Rect, color: Int = Color.BLACK, renderHeight: Int = 56) {
        // Shares the caller's canvas, so the fixed paint settings (size 20, bold, antialiased)
        // apply only to these three lines of text.
        val question = currentQuestion ?: return
        val paint = Paint()
        paint.setTextSize(20f)
        paint.setColor(color)
        paint.setTypeface(Typeface.DEFAULT_BOLD)
        paint.setAntiAlias(true)

        val screenHelper: ScreenHelper = ScreenHelper
        val title = QuizKit.app.getShareTitle(challengeActivity)
        // With the default renderHeight of 56, the title's vertical offset is 56/2-24 = 4 and the
        // categories' offset is 28. Both rows are 24 tall, so they stack near the top. The closing
        // message sits at rect.height()-28-12 = rect.height()-40.
        screenHelper.drawText(
            canvas, title,
            screenHelper.createRect(0, renderHeight / 2 - 24, rect.width(), 24), paint
        )

        // 問題カテゴリ群
        val categoryStrings = question.buildQuestionCategoryString()
        screenHelper.drawText(
            canvas, categoryStrings,
            screenHelper.createRect(0, renderHeight / 2, rect.width(), 24), paint
        )
        val message = challengeActivity.getString(R.string.qk_tell_me_the_answer_of_the_question)
        screenHelper.drawText(
            canvas, message,
            screenHelper.createRect(
                0, rect.height() - renderHeight / 2 - 12, rect.width(),
                24
            ), paint
        )
    }

    /**
     * Bind description.
     *
     * @param challenge the challenge
     */
    fun bindDescription(challenge: Challenge) {
        this.descriptionView?.onChallengeChanged(challenge)
    }

    /**
     * On challenge updated.
     *
     * @param challenge the challenge
     */
    open fun onChallengeUpdated(challenge: Challenge) {
        // Unlike bindChallenge, this forwards through onChallengeSet and the binder's
        // bindChallenge, and it does not reset the answer or start the challenge.
        this.descriptionView?.onChallengeSet(challenge)
        if (this.questionResultView != null) {
            this.questionResultView!!.bindChallenge(challenge)
        }
    }

    private fun buildShareMessage(question: Question): String {
        // The local shadows the open property. A blank header falls back to the same string drawn
        // at the bottom of the image.
        var shareHeader = shareHeader
        if (shareHeader.isNullOrBlank()) {
            shareHeader = challengeActivity.getResources().getString(R.string.qk_tell_me_the_answer_of_the_question)
        }
        val app = QuizKit.app
        // Produces "header (shareTitle categories)" with a fixed Japanese locale, and the app then
        // wraps that text in getShareAppMessage.
        val message = String.format(
            Locale.JAPAN, "%s (%s %s)", shareHeader, app.getShareTitle(challengeActivity),
            question.buildQuestionCategoryString()
        )
        return app.getShareAppMessage(challengeActivity, message)
    }

    /**
     * Gets share header.
     *
     * @return the share header
     */
    open val shareHeader: String
        get() = ""

    /**
     * Is share enabled boolean.
     *
     * @return the boolean
     */
    open val isShareEnabled: Boolean
        get() = false

    /**
     * Schedule refresh.
     */
    protected open fun scheduleRefresh() {
        // Posts rather than calls, so goNextQuestion runs on a later main-thread pass. Subclasses
        // can override this to change the timing.
        handler.post(refreshRunnable)
    }

    /**
     * A single Runnable instance is reused for every post.
     */
    private val refreshRunnable = Runnable { challengeActivity.goNextQuestion() }

    /**
     * Should navigate after update boolean.
     *
     * @return the boolean
     */
    protected open fun shouldNavigateAfterUpdate(): Boolean {
        return true
    }

    private val showResultRunnable = Runnable { challengeActivity.startChallengeIfReady() }

    /**
     * On question changed.
     *
     * @param currentQuestion the current question
     */
    protected open fun onQuestionChanged(currentQuestion: Question) {}

    /**
     * On question bound.
     *
     * @param currentQuestion the current question
     */
    protected open fun onQuestionBound(currentQuestion: Question) {}
}
