/*
 * Runs a survival challenge: loads a SurvivalChallenge from the intent's quiz category, wraps the
 * base builder in SurvivalChallengeActivityBuilder and shows a SurvivalStatusView. Each timer tick
 * drains life, refreshes the life display, answers with a time-over choice once the challenge
 * reports finish, and plays a tick sound while life is low.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class SurvivalChallengeActivity : ChallengeActivity() {

    protected override fun loadChallenge(intent: Intent): Challenge {
        return SurvivalChallenge(QuizCategoryIntents.getQuizCategory(intent))
    }

    protected override fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder {
        return SurvivalChallengeReadyViewHolder(this, rootView)
    }

    protected override fun setupContent() {
        super.setupContent()
        // The wrapper receives the builder that super.setupContent left in place and forwards many
        // calls to it.
        builder = SurvivalChallengeActivityBuilder(builder)
    }

    override val challengeView: View?
        get() {
            // Each read creates a new view and stores it, so refreshQuestionUi and onTick update
            // the latest one.
            val statusView = SurvivalStatusView(this).also { survivalView = it }
            return statusView.rootView
        }

    protected override fun refreshQuestionUi() {
        survivalView?.updateChallenge(survivalChallenge)
    }

    val survivalChallenge: SurvivalChallenge
        get() = challenge as SurvivalChallenge

    override fun onTick(
        questionTimer: QuestionTimerInterface,
        passedTime: Long,
        leftTime: Long
    ) {
        // Ticks with no elapsed time drain no life.
        if (passedTime <= 0) {
            return
        }

        val challenge = survivalChallenge
        challenge.addLife(-1000)

        survivalView?.updateLife(challenge)

        if (this.challenge.isFinish) {
            //finish time over
            answer(UserChoice.createTimeoverChoice(challenge.currentQuestion))
            return
        }

        // Converts passedTime to tenths, e.g. 1500 gives 15. In rounds up to 2, low life ticks on
        // multiples of 5; later rounds tick only on multiples of 10, so 15 sounds in early rounds
        // only.
        val tick: Long = Math.round(passedTime * 10 / 1000.0f).toLong()
        if (challenge.status.round <= 2) {
            if (challenge.isLifeLow) {
                if (tick % 5 == 0L) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            }
        } else {
            if (challenge.isLifeLow) {
                if (tick % 10 == 0L) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            }
        }
    }

    private var survivalView: SurvivalStatusView? = null
}
