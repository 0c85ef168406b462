/*
 * Always promotable, so in a CompositePromoter it runs whenever no earlier entry does; promoting
 * passes the activity to the style's interstitial result hook.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

class InterstitialPromoter : ResultPromoter {
    override fun promote(challengeActivity: ChallengeActivity) {
        if (!isPromotable(challengeActivity))
            return

        QuizKit.style.challengeResultInterstitialPromoter().onResult(challengeActivity)
    }

    override fun isPromotable(challengeActivity: ChallengeActivity): Boolean {
        return true
    }
}
