/*
 * Offers the award certificate after a challenge: promotable only when the result carries one;
 * promoting logs an award_certificate page view, then opens the certificate screen.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.AwardCertificateNavigator
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

class AwardCertificatePromoter : ResultPromoter {
    // 実際にprmote処理を実行する。
    override fun promote(challengeActivity: ChallengeActivity) {
        if (!isPromotable(challengeActivity))
            return

        // Result and certificate are read again because each can be null; a missing one ends the
        // call silently.
        val challengeResult = challengeActivity.challenge.result ?: return
        val awardCertificate = challengeResult.awardCertificate ?: return
        QuizKit.tracker.trackPage(challengeActivity, "award_certificate", "")
        AwardCertificateNavigator.showAwardCertificate(challengeActivity, awardCertificate, true, false, false)
    }

    // このプロモーションが有効か
    override fun isPromotable(challengeActivity: ChallengeActivity): Boolean {
        return challengeActivity.challenge.result?.awardCertificate != null
    }


}
