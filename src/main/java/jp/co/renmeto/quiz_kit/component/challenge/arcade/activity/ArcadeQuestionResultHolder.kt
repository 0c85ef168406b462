/*
 * Wraps another question result holder and, in arcade challenges, lays a stage-result overlay over
 * it. The wrapped holder's view sits inside this holder's FrameLayout and reports user actions
 * back through the Listener callbacks. Most of those actions and all bind calls pass straight
 * through. On round 1 of a diff, onNext instead hides the wrapped view, shows the inflated result
 * layout and, one second later, swaps the stage-clear banner for a status summary. The overlay
 * stays until one of its two buttons removes it and notifies retry or next.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * The superclass receives a new FrameLayout as its container. That layout holds the wrapped
 * holder's view and, on demand, the arcade result overlay.
 */
internal class ArcadeQuestionResultHolder(
    challengeActivity: ChallengeActivity,
    questionResultViewHolder: QuestionResultViewHolder,
) : QuestionResultViewHolder(
    challengeActivity,
    FrameLayout(challengeActivity)
), QuestionResultViewHolder.Listener {
    /**
     * Every bind call is forwarded to this wrapped holder, and it reports its actions back to this
     * holder as its listener.
     */
    private val resultHolder: QuestionResultViewHolder
    /**
     * Bound to the main looper, so the delayed status switch runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Created once, so each delayed post reuses the same Runnable instance.
     */
    private val statusSwitchTask = Runnable {
        showCurrentStatus(
            this@ArcadeQuestionResultHolder
        )
    }

    /**
     * These views are assigned only inside the non-null container branch of init.
     */
    private lateinit var resultView: ViewGroup
    private lateinit var stageClearView: TextView
    private lateinit var currentStatusView: TextView
    private lateinit var adView: LinearLayout
    private lateinit var gotoTopButton: Button
    private lateinit var nextButton: Button

    init {
        this.resultHolder = questionResultViewHolder

        if (container != null) {
            container!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val inflater = LayoutInflater.from(challengeActivity)
            // Inflated without attaching; onNext adds it to the container only when the overlay is
            // needed.
            resultView = inflater.inflate(
                R.layout.qk_challenge_arcade_question_result,
                container,
                false
            ) as ViewGroup
            // Routes the wrapped holder's close, next, hint and retry events through this holder's
            // overrides.
            this.resultHolder.listener = this
            // Added first, so resultView, when added later, stacks above it in the FrameLayout.
            container!!.addView(
                this.resultHolder.container,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            stageClearView = resultView.findViewById(R.id.qk_challenge_question_result_stage_clear)!!
            currentStatusView =
                resultView.findViewById(R.id.qk_challenge_question_result_current_status)!!

            val screenHelper = ScreenHelper
            if (screenHelper.isSmallScreen) {
                val resources = challengeActivity.resources
                val sizePx = resources
                    .getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_current_status_textSize)
                // Small screens get 75% of the dimension, e.g. 40 px becomes 30 px, with toInt
                // truncating any fraction.
                val smallSizePx = (sizePx.toDouble() * 0.75).toInt()
                currentStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSizePx.toFloat())
            }

            adView = resultView.findViewById(R.id.qk_challenge_question_result_ad_view)!!
            gotoTopButton = resultView.findViewById(R.id.qk_challenge_question_result_go_to_top_button)!!
            nextButton = resultView.findViewById(R.id.qk_challenge_question_result_next_button)!!

            val challenge = challengeActivity.challenge
            val qkStyle = challenge.quizCategory.qkStyle
            // Without a style, the banner keeps whatever background the layout gives it.
            if (qkStyle != null) {
                stageClearView.setBackgroundColor(ContextCompat.getColor(activity, qkStyle.primaryColorResID))
            }

            val adSpot = QuizKit.adManager.challengeResultBannerAdSpot
            adView.visibility = if (adSpot.adEnabled) View.VISIBLE else View.GONE
            // The ad view is created and loaded only when the banner spot is enabled; otherwise
            // the frame is GONE and takes no space.
            if (adSpot.adEnabled) {
                adView.setBackgroundResource(adSpot.adNetwork.frameBackgroundDrawableResID())
                val params = LinearLayout.LayoutParams(
                    screenHelper.scaleDp(adSpot.adInfo.width),
                    screenHelper.scaleDp(adSpot.adInfo.height)
                )
                val v = adSpot.createAdView(challengeActivity)
                v.load(challengeActivity)
                adView.addView(v, params)
            }

            // Both buttons remove the overlay before notifying, so a later round-1 onNext can add
            // resultView again.
            gotoTopButton.setOnClickListener { v -> onGotoTopClick(container!!, this, v) }
            nextButton.setOnClickListener { v -> onNextClick(container!!, this, v) }
        }
    }

    override fun onClose(questionResultViewHolder: QuestionResultViewHolder) {
        notifyClose()
    }

    override fun onNext(questionResultViewHolder: QuestionResultViewHolder) {
        val challenge = activity.challenge
        val diff = challenge.diff
        // Only round 1 of a non-null diff shows the overlay; every other case forwards next
        // immediately.
        if (diff != null && diff.round == 1) {
            currentStatusView.text = this.buildStatusText()
            // Hidden rather than removed, so bindUserChoice can detect this and make it visible
            // again.
            if (resultHolder.container != null) resultHolder.container!!.visibility = View.INVISIBLE

            if (container != null) container!!.addView(resultView)

            val switchInterval = 1000L

            // Switch from the stage-clear banner to the current status after a short delay.
            handler.postDelayed(statusSwitchTask, switchInterval)
        } else {
            notifyNext()
        }
    }

    override fun onHint(questionResultViewHolder: QuestionResultViewHolder) {
        notifyHint()
    }

    override fun onRetry(questionResultViewHolder: QuestionResultViewHolder) {
        notifyRetry()
    }

    override fun bindQuestion(challenge: Challenge, question: Question?) {
        // The whole holder is hidden while a question is displayed; bindUserChoice shows it again.
        if (container != null) container!!.visibility = View.INVISIBLE
        resultHolder.bindQuestion(challenge, question)
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        if (container != null) container!!.visibility = View.VISIBLE
        // A finished challenge skips showing this result and moves straight to next.
        if (challenge.isFinish) {
            notifyNext()
        } else {
            // The wrapped view is rebound only when it is not already visible, so repeated calls
            // don't rebind it. Each rebind also resets the overlay to show the banner and hide the
            // status.
            if (resultHolder.container == null || resultHolder.container!!.visibility != View.VISIBLE) {
                if (resultHolder.container != null) resultHolder.container!!.visibility = View.VISIBLE
                resultHolder.bindUserChoice(challenge, userChoice)

                stageClearView.visibility = View.VISIBLE
                currentStatusView.visibility = View.INVISIBLE
            }
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        resultHolder.bindChallenge(challenge)
    }

    private fun buildStatusText(): String {
        val challenge = this.activity.challenge
        val status = challenge.status

        // Small screens show only the time. Larger screens also show misses and remaining
        // questions. For example, 10 choices with 7 maru shows 3, and 50 category questions leaves
        // 40.
        if (ScreenHelper.isSmallScreen) {
            return String.format(
                "%s\n%s",
                this.activity.getString(R.string.qk_challenge_arcade_time),
                String.format(
                    this.activity.getString(R.string.qk_sec),
                    status.time / 1000
                )
            )
        } else {
            return String.format(
                "%s\n%s\n%s\n%s\n%s\n%s",
                this.activity.getString(R.string.qk_challenge_arcade_time),
                String.format(
                    this.activity.getString(R.string.qk_sec), status.time / 1000
                ),
                this.activity.getString(R.string.qk_challenge_arcade_pass_count),
                String.format(
                    this.activity.getString(R.string.qk_counts),
                    (status.userChoicesCount - status.maruCount)
                ),
                this.activity.getString(R.string.qk_challenge_arcade_until),
                String.format(
                    this.activity.getString(R.string.qk_questions),
                    (challenge.quizCategory.questionsCount - status.userChoicesCount)
                )
            )
        }
    }

    companion object {
        /**
         * The go-to-top button reports a retry, not a close.
         */
        private fun onGotoTopClick(container: ViewGroup, holder: ArcadeQuestionResultHolder, v: View) {
            container.removeView(holder.resultView)

            holder.notifyRetry()
        }

        private fun onNextClick(container: ViewGroup, holder: ArcadeQuestionResultHolder, v: View) {
            container.removeView(holder.resultView)

            holder.notifyNext()
        }

        /**
         * Runs one second after onNext posts it, replacing the stage-clear banner with the status
         * text.
         */
        private fun showCurrentStatus(holder: ArcadeQuestionResultHolder) {
            holder.stageClearView.visibility = View.INVISIBLE

            holder.currentStatusView.visibility = View.VISIBLE
        }
    }
}
