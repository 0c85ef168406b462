/*
 * Result screen for QA challenges. Instead of listing results, it shows a black loading message
 * and queues a wall-ad step on the activity as soon as the builder is constructed. If no ad is
 * available, startChallenge is called with false. Once an ad opens, startChallenge is called with
 * true 200 ms later on the main thread. The screen has no action view and no show delay.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.CallbackRunnable

class QAQuestionChallengeResultViewHolder(challengeActivity: ChallengeActivity)
  : ChallengeResultBuilder(challengeActivity) {

  init {
    // The runnable is handed to the activity with 1000 as its second argument; the activity
    // decides when it runs.
    challengeActivity.addPendingRunnable(WallAdAction(challengeActivity),
        1000)
  }

  override fun buildContentView(parentView: ViewGroup): View {
    val textView = TextView(challengeActivity)

    textView.setText(R.string.qk_challenge_result_loading_ads)
    // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid being
    // scaled a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_normal_textSize).toFloat())
    textView.setTextColor(Color.WHITE)
    textView.setBackgroundColor(Color.BLACK)
    textView.gravity = Gravity.CENTER

    // A height of 0 with weight 1 lets the message fill the remaining space of a vertical
    // LinearLayout.
    textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
        1.0f)

    return textView
  }

  override fun buildSummaryView(parentView: ViewGroup): View? {
    return null
  }

  override val hasChallengeResultActionView: Boolean = false

  override val titleResID: Int
    get() = R.string.qk_empty

  override val challengeResultViewShowDelay: Long = 0

  class WallAdAction(private val challengeActivity: ChallengeActivity) : CallbackRunnable() {

    override fun doWork() {
      challengeActivity.nextWallExecutor.showAdWithAction(WallAdEventAction(
          challengeActivity))
    }

    class WallAdEventAction(private val challengeActivity: ChallengeActivity) : ActionWithWallAd.AdEventAction {

      /**
       * With no ad to show, the challenge starts immediately with false; only the ad path passes
       * true.
       */
      override fun onNoAdAction() {
        challengeActivity.startChallenge(false)
      }

      private fun resumeAfterAd(challengeActivity: ChallengeActivity) {
        challengeActivity.startChallenge(true)
      }

      override fun onAdOpened() {
        // Posting to the main looper makes the restart run on the UI thread regardless of which
        // thread delivers the ad callback.
        Handler(Looper.getMainLooper()).postDelayed({ resumeAfterAd(challengeActivity) }, 200)
      }
    }
  }
}
