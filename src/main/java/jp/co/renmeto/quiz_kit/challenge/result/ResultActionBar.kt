/*
 * Builds the row of result buttons (go to top, retry, next), each shown only when the challenge
 * service enables it. Buttons share the row width equally and are drawn image-only or
 * icon-over-text by a resource flag. Retry and next stop sounds and save the challenge, then
 * restart it or start the next one, going through a wall ad first when one is ready.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.ScreenHelper

internal class ResultActionBar(val challengeActivity: ChallengeActivity) : LinearLayout(challengeActivity) {
    init {
        // A next ad is used only when the executor has one and this is not the last challenge; a
        // retry ad also needs the service to allow retry ads.
        val withNextWallAd = challengeActivity.nextWallExecutor.hasAd() && !challengeActivity.challenge.isLastChallenge
        val withRetryWallAd = challengeActivity.challengeService.hasRetryAd() && challengeActivity.retryWallExecutor.hasAd()
        orientation = HORIZONTAL
        // Width 0 with weight 1 splits the row evenly: with all three buttons each gets a third,
        // with two each gets half.
        val layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        if (challengeActivity.challengeService.hasGotoTopButton()) addView(createGotoTopButton(), layoutParams)
        if (challengeActivity.challengeService.hasRetryButton()) addView(createRetryButton(withRetryWallAd), layoutParams)
        if (challengeActivity.challengeService.hasNextButton()) addView(createNextButton(withNextWallAd), layoutParams)
    }

    private fun createActionButton(iconResID: Int, titleResID: Int): View {
        // The boolean resource picks the style: an ImageButton scaled to fit, or a text Button
        // with the icon drawn above the title.
        return if (resources.getBoolean(R.bool.qk_challenge_result_action_button_has_only_image)) {
            val button = ImageButton(context)
            button.setImageResource(iconResID)
            button.setPadding(0, 0, 0, 0)
            button.setBackgroundResource(R.drawable.qk_challenge_result_button_background)
            button.scaleType = ImageView.ScaleType.FIT_CENTER
            button
        } else {
            val button = Button(context)
            button.setCompoundDrawablesWithIntrinsicBounds(0, iconResID, 0, 0)
            button.setText(titleResID)
            button.setPadding(0, ScreenHelper.defaultPadding(), 0, 0)
            button.setBackgroundResource(R.drawable.qk_challenge_result_button_background)
            button.setTypeface(button.getTypeface(), Typeface.BOLD)
            button.setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_result_action_button_text_color))
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            button
        }
    }

    private fun createGotoTopButton(): View {
        val button = createActionButton(R.drawable.qk_challenge_result_button_goto_top, R.string.qk_goto_top)
        button.setOnClickListener { view ->
            // BGMやSEを停止する。
            GR.i().stopSounds()
            SupportActions.startStudyActivity(challengeActivity)
        }
        return button
    }

    // 次へボタンタップ時の処理
    private fun createNextButton(showAd: Boolean): View {
        val button = createActionButton(R.drawable.qk_challenge_result_button_next, R.string.qk_next)
        button.setOnClickListener { view ->
            // BGMやSEを停止する。
            GR.i().stopSounds()

            // The challenge is saved before any ad or navigation, so it is stored before the ad or
            // the next challenge takes over.
            challengeActivity.saveChallengeStrict()
            // When the ad opens, startChallenge(true) is posted to the main looper 200 ms later;
            // when there is no ad to show, startChallenge(false) runs at once, as it also does
            // when showAd is false.
            if (showAd) challengeActivity.nextWallExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                override fun onAdOpened() {
                    // 200ms後に実行
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ challengeActivity.startChallenge(true) }, 200)
                }

                override fun onNoAdAction() {
                    challengeActivity.startChallenge(false)
                }
            }) else challengeActivity.startChallenge(false)
        }
        return button
    }

    private fun createRetryButton(showAd: Boolean): View {
        val button = createActionButton(R.drawable.qk_challenge_result_button_retry, R.string.qk_retry)
        button.setOnClickListener {
            // BGMやSEを停止する。
            GR.i().stopSounds()

            challengeActivity.saveChallengeStrict()
            // Same flow as the next button, but restartChallenge reruns the current challenge;
            // true is passed only on the path where the ad opened.
            if (showAd) challengeActivity.retryWallExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                override fun onAdOpened() {
                    // 200ms後に実行
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ challengeActivity.restartChallenge(true) }, 200)
                }

                override fun onNoAdAction() {
                    challengeActivity.restartChallenge(false)
                }
            }) else challengeActivity.restartChallenge(false)
        }
        return button
    }
}
