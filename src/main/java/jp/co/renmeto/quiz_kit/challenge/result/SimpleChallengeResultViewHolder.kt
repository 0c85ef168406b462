/*
 * Builds the content area of a challenge result screen from an optional banner ad and an optional
 * result image, or uses a ready-made content view passed to the constructor in place of both. The
 * ad comes from the QuizKit ad manager's spot and the image from the QuizKit style for the current
 * challenge. When both exist they are stacked vertically, with the image stretching and the ad
 * keeping its height. No summary view is produced. Whatever view is chosen always gets full width,
 * wrap-content height and weight 1 before it is returned.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class SimpleChallengeResultViewHolder @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    private val contentView: View? = null
) : ChallengeResultBuilder(challengeActivity) {
    /**
     * Returns null when the spot is disabled. Otherwise the ad loads at once and gets full width,
     * a fixed scaled height and weight 0.
     */
    private fun createAdView(): View? {
        val adSpot = QuizKit.adManager.challengeResult2BannerAdSpot
        if (!adSpot.adEnabled) {
            return null
        }

        val adView = adSpot.createAdView(challengeActivity)
        adView.load(challengeActivity)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.scaleDp(adSpot.adInfo.height)
        )

        val margin = challengeActivity.resources
            .getDimensionPixelSize(R.dimen.qk_challenge_result_ad_spot_margin)

        // Top and bottom margins are set only when the dimension is positive.
        if (margin > 0) {
            layoutParams.setMargins(0, margin, 0, margin)
        }
        layoutParams.weight = 0f
        adView.layoutParams = layoutParams

        adView.setBackgroundColor(Color.TRANSPARENT)
        return adView
    }

    private fun createChallengeResultImageView(): View? {
        @DrawableRes
        val resImageId = QuizKit.style.challengeResultImageResourceID(challengeActivity.challenge)
        // A resource ID of 0 means the style gives no image, so no view is made.
        if (resImageId == 0) {
            return null
        }

        val imageView = ImageView(challengeActivity)
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.weight = 1f
        imageView.layoutParams = layoutParams
        val p = ScreenHelper.scaleDp(20)
        imageView.setPadding(p, 0, p, 0)
        // CENTER_INSIDE only shrinks an image to fit and never enlarges it.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageResource(resImageId)
        return imageView
    }

    override fun buildSummaryView(parentView: ViewGroup): View? = null

    override fun buildContentView(parentView: ViewGroup): View {
        // Both views are created, and the ad is loaded, even when a preset content view is
        // returned instead.
        val adView = createAdView()
        val imageView = createChallengeResultImageView()

        val contentView = this.contentView
        val result = if (contentView == null) {
            if (adView != null && imageView != null) {
                val linearLayout = LinearLayout(challengeActivity)
                linearLayout.orientation = LinearLayout.VERTICAL
                imageView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
                // Copies the margins set in createAdView and forces weight 0, so the image with
                // weight 1 takes the spare height.
                adView.layoutParams = LinearLayout.LayoutParams(
                    adView.layoutParams as ViewGroup.MarginLayoutParams
                ).apply {
                    weight = 0f
                }

                linearLayout.addView(imageView)
                linearLayout.addView(adView)
                linearLayout
            } else {
                // With one view present, that view is used. With neither, an empty View keeps the
                // result non-null.
                adView ?: imageView ?: View(challengeActivity)
            }
        } else {
            contentView
        }
        // Replaces any earlier params, including the ad's fixed height when the ad is returned
        // alone.
        result.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
        }
        return result
    }
}
