/*
 * Combines promoters in list order: promote runs only the first promotable one, and isPromotable
 * is true if any is. With an empty list nothing runs and isPromotable is false.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * 複数の条件handlerを[promoters]に持つ
 */
class CompositePromoter(private val promoters: List<ResultPromoter>) : ResultPromoter {
    override fun promote(challengeActivity: ChallengeActivity) {
        for (promoter in promoters) {
            if (promoter.isPromotable(challengeActivity)) {
                promoter.promote(challengeActivity)
                break
            }
        }
    }

    override fun isPromotable(challengeActivity: ChallengeActivity): Boolean {
        return promoters.any { it.isPromotable(challengeActivity) }
    }
}
