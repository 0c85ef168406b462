/*
 * Builds the survival-mode status panel from a layout and keeps it in step with a
 * SurvivalChallenge. The panel has a progress bar for life, a nine-digit score and a floating "+N"
 * gain label. The constructor takes its starting life and bar maximum from the challenge's param.
 * updateChallenge is meant to be called after each answer: it refreshes the score and life, and it
 * animates the gain label when that answer added points.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * 生き残りチャレンジ用のステータスビューをカスタマイズするクラス
 */
class SurvivalStatusView(challengeActivity: ChallengeActivity) {

    val rootView: ViewGroup = LayoutInflater.from(challengeActivity)
        .inflate(R.layout.qk_challenge_survival_status, null, false) as ViewGroup

    private val progressBar = rootView.findViewById<View>(R.id.qk_challenge_survival_status_progress) as ProgressBar
    private val pointView = rootView.findViewById<View>(R.id.qk_challenge_survival_status_point) as TextView
    /**
     * The label starts invisible. It is shown only while the rise animation runs, and
     * onAnimationEnd hides it again.
     */
    val pointPlusView = (rootView.findViewById<View>(R.id.qk_challenge_survival_status_point_plus) as TextView).apply {
        visibility = View.INVISIBLE
    }

    /**
     * life and maxLife are set once in init from param; later updates read status.life from the
     * challenge instead.
     */
    private var life: Int
    private var maxLife: Int



    init {

        // Requires the activity's challenge to be a SurvivalChallenge, otherwise the cast throws.
        val challenge = challengeActivity.challenge as SurvivalChallenge

        life = challenge.param.initialLife
        maxLife = challenge.param.maxLife

        progressBar.max = maxLife
        progressBar.progress = life

        setPointText(0)
    }

    private fun setPointText(point: Long) {

        // Zero-pads the score to nine digits, for example 1200 becomes "000001200".
        pointView.text = String.format("%09d", point)
    }

    fun updateChallenge(challenge: SurvivalChallenge) {

        setPointText(challenge.status.point)
        updateLife(challenge)

        if (challenge.diff.point > 0) {
            pointPlusView.visibility = View.VISIBLE
            pointPlusView.text = "+${challenge.diff.point}"

            // Each gain restarts from translation 0 and rises by 30 scaled dp over 700 ms, so a
            // new gain resets the label's position.
            val anim = ObjectAnimator.ofFloat(pointPlusView
                , View.TRANSLATION_Y, 0f, -ScreenHelper.scaleDp(30).toFloat())
            anim.duration = 700
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    pointPlusView.visibility = View.INVISIBLE  }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            anim.start()
        }
    }

    @Synchronized
    fun updateLife(challenge: SurvivalChallenge) {

        // status.life is a Long and is narrowed with toInt. ProgressBar clamps progress into its
        // 0..max range, so a negative life shows as an empty bar.
        progressBar.progress = challenge.status.life.toInt()
    }
}
