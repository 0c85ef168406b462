/*
 * Shows the result of each answer in the survival challenge. It extends the drill result view with
 * a round label and a game-over banner. When an answer moves the challenge into a new round that
 * is not finished, it plays a level-up sound and blinks the round label, then advances only when
 * the blink ends; in every other case it uses the inherited scheduling. bindUserChoice keeps the
 * round label text current. bindChallenge drives the game-over path: it slides the banner in over
 * 3 s and queues timeoutCallback on the activity 4 s later. onChallengeChanged hides the banner
 * again, so it stays hidden until the next slide starts.
 */
package jp.co.renmeto.quiz_kit.challenge.survival.result

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.qwerjk.better_text.MagicTextView

import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.DefaultChallengeResult
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.CallbackRunnable
import jp.co.renmeto.quiz_kit.util.ScreenHelper

class ChallengeResultScreen(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder)
: DrillQuestionResultViewHolder(
        challengeActivity,
        R.layout.qk_challenge_survival_question_result,
        DefaultChallengeResult.INSTANCE,
        questionResultEffectViewHolder,
        500,
        0) {

    /**
     * Counts the blink's repeats so that a tick sounds on every other one. It is reset to 0 before
     * each blink starts.
     */
    var animationStep = 0
    private val roundText: TextView?
    private val gameOverText: MagicTextView?

    private val timeoutCallback = object : CallbackRunnable() {
        // Hands the outer screen to the companion onTimeout. Because this is a single object,
        // every bindChallenge queues the same runnable.
        override fun doWork() {
            onTimeout(this@ChallengeResultScreen)
        }
    }

    init {
        // The container may be null, so both views may be null, and every later use goes through
        // ?.
        roundText = container?.findViewById<TextView>(R.id.qk_challenge_survival_question_result_round)
        gameOverText = container?.findViewById<MagicTextView>(R.id.qk_challenge_survival_question_result_game_over)?.also {
            // Draws a white outline 2 dp wide, scaled for the screen, around the game-over text.
            it.setStroke(ScreenHelper.scaleDp(2).toFloat(), Color.WHITE)
        }
    }

    override fun scheduleAdvance(challenge: Challenge, answer: AnswerKind) {
        // A null diff counts as round 0. A finished challenge takes the inherited path even if its
        // round changed.
        if ((challenge.diff?.round ?: 0) > 0 && !challenge.isFinish) {
            // Makes the blink start from full opacity.
            roundText?.alpha = 1.0f
            GR.i().play(activity, R.raw.qk_challenge_level_up)
            roundText?.also { roundText ->
                val animator = ObjectAnimator.ofFloat(roundText, View.ALPHA, 1.0f, 0.6f)
                animator.duration = 250
                // Five repeats with REVERSE give six 250 ms passes (1→0.6→1…), 1.5 s in all,
                // ending back at 1.0.
                animator.repeatCount = 5
                animator.repeatMode = ObjectAnimator.REVERSE
                animationStep = 0
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // onAnimationRepeat fires 5 times with animationStep 0 to 4, so the tick
                        // plays at steps 0, 2 and 4, three times.
                        if (0 == animationStep % 2) {
                            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                        }
                        animationStep++
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // On Android, onAnimationEnd also follows a cancel, so the screen advances
                        // even if the blink is cut short.
                        advanceToNext()
                    }
                })
                animator.start()
            }
        } else {
            super.scheduleAdvance(challenge, answer)
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        gameOverText?.visibility = View.INVISIBLE
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        super.bindUserChoice(challenge, userChoice)

        // Worked cases: a finished challenge gives null, which clears the label. Round 3 just
        // entered (diff round 1) gives "ROUND 3\nReady?". Otherwise the label reads "ROUND 1\n4 /
        // 10", always out of a fixed 10.
        val s = when {
            challenge.isFinish -> null
            challenge.status.round > 1 -> {
                if (challenge.diff?.round == 1) {
                    String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.status.round)
                } else {
                    String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.status.round, challenge.status.index, 10)
                }
            }
            else -> String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.status.round, challenge.status.index, 10)
        }

        roundText?.text = s
    }

    override fun bindChallenge(challenge: Challenge) {
        bindQuestion(challenge, null)
        notifyClose()
        container?.visibility = View.VISIBLE
        hideAnswer()

        gameOverText?.also {
            // The banner slides from one container height above its place down to 0. If the
            // container is null or not yet laid out, the start is 0 and there is no visible slide.
            val animator = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, -(container?.height?.toFloat() ?: 0f), 0f)
            animator.duration = 3000
            // The listener makes the banner visible only once the slide starts, undoing the
            // INVISIBLE set in onChallengeChanged.
            animator.addListener(GameOverStartListener(it))
            animator.start()
        }

        // 4秒後にタイムアウト処理を呼ぶ
        activity.addPendingRunnable(timeoutCallback, 4000)
    }

    /**
     * Only onAnimationStart does anything: it shows the view being animated.
     */
    internal class GameOverStartListener(private val view: MagicTextView) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Moves on to the challenge result about 1 s after the 3 s game-over slide has finished.
         */
        fun onTimeout(c: ChallengeResultScreen) {
            c.notifyHint()
        }
    }

}
