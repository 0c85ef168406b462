/*
 * Result-screen service for trial subject challenges that adapts the shared challenge service. It
 * formats the score line from the quiz's score and the challenge's correct-answer count. It also
 * offers only go-to-top and next actions, with no retry, retry ad or sub-score.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.challenge.service.ChallengeServiceImpl
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectChallenge

class TrialChallengeService : ChallengeServiceImpl {
    constructor(challenge: TrialSubjectChallenge) : super(challenge)

    override fun getChallengeResultImageResID(): Int {
        // Returns the private field declared at the end of the class.
        return challengeResultImageResId;
    }
    override fun getScoreHTML(context: Context): String {
        // With a quiz score of 80 and a maruCount of 8, this yields 80点獲得（8問正解）.
        return String.format(
            Locale.JAPAN,
            "%d点獲得（%d問正解）",
            getQuiz().score,
            getChallenge().status.maruCount
        )
    }

    /**
     * Retry is hidden here, so a result is not replayed from this screen.
     */
    override fun hasRetryButton(): Boolean {
        return false
    }

    override fun hasGotoTopButton(): Boolean {
        return true
    }

    override fun hasRetryAd(): Boolean {
        return false
    }

    /**
     * With no sub-score, getSubScoreHTML below returns an empty string.
     */
    override fun hasSubScore(): Boolean {
        return false
    }

    override fun getSubScoreHTML(context: Context): String {
        return ""
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    private var challengeResultImageResId = 0
}
