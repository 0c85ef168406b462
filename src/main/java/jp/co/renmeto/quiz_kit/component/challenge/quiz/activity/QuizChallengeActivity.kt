/*
 * Hosts the quiz challenge screen. loadChallenge reads the quiz from the launching intent and has
 * the app type build the challenge from it. The screen supplies no challenge view, gives 0 as the
 * ready holder's last argument and does nothing on refreshQuestionUi.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.intent.QuizIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class QuizChallengeActivity : ChallengeActivity() {
    override fun loadChallenge(intent: Intent): Challenge {
        val quiz = QuizIntents.getQuiz(this, intent)
        val app = QuizKit.app
        return app.appType.buildQuizChallengeFrom(quiz)
    }

    override val challengeView: View?
        get() = null
    override fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, rootView, 0)
    }

    override fun refreshQuestionUi() {}
}
