/*
 * A result listener that builds a ChallengeResultDialog for the activity and shows it through the
 * activity's support fragment manager, tagged "resultInterstitial".
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultDialog

class ResultInterstitialPromoter : ChallengeResultBuilder.ResultListener {
    override fun onResult(activity: ChallengeActivity) {
        val dialog = ChallengeResultDialog.create(activity)
        dialog.show(activity.supportFragmentManager, "resultInterstitial")
    }
}
