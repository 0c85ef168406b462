/*
 * Arcade variant of the challenge screen. It builds an ArcadeChallenge from the category read from
 * the launching intent and shows the stage counter in the title after each question. Once the base
 * setupContent has run, it wraps the current builder in ArcadeChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.activity.intent.QuizCategoryIntents
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ArcadeChallengeActivity : ChallengeActivity() {
    override fun showNextQuestion() {
        super.showNextQuestion()
        //描画
        title = "STAGE: " + challenge.status.round + "/" + arcadeChallenge.roundCount
    }

    override fun loadChallenge(intent: Intent): Challenge {
        val category = QuizCategoryIntents.getQuizCategory(intent)
        return ArcadeChallenge(category)
    }

    override fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, rootView, 0)
    }

    /**
     * The cast holds because loadChallenge creates an ArcadeChallenge; any other challenge type
     * would throw ClassCastException here.
     */
    val arcadeChallenge: ArcadeChallenge get() = challenge as ArcadeChallenge

    override fun shouldShowResultBanner(): Boolean {
        return pendingQuestionEnabled
    }

    override val challengeView: View?
        get() = null

    override fun refreshQuestionUi() {}
    override fun setupContent() {
        // The base setup has to run first so that the wrapper receives the builder it leaves
        // behind.
        super.setupContent()
        builder = ArcadeChallengeActivityBuilder(builder)
    }

    private var pendingQuestionEnabled = false
}
