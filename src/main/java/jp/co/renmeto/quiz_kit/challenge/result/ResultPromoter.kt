/*
 * Contract for post-challenge promotions, which CompositePromoter chains by checking isPromotable
 * before promote.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

interface ResultPromoter {
    // 実際にprmote処理を実行する。
    fun promote(challengeActivity: ChallengeActivity)

    // このプロモーションが有効か
    fun isPromotable(challengeActivity: ChallengeActivity): Boolean
}
