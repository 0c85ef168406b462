package jp.co.renmeto.quiz_kit.component.challenge.survival.model

/**
 * 生き残りチャレンジの残機パラメータ
 *
 * Life drains by 2000 every 100 ms tick (20000 a second), so 20000 is one second of play.
 * The life tables are indexed by round (zero-based) and must not be empty.
 */
class SurvivalChallengeParam(
    val initialLife: Int,
    val maxLife: Int,
    val correctLifeByRound: IntArray,
    val wrongLifeByRound: IntArray,
    val comboBonusLife: Int,
    val roundClearLife: Int,
    val lowLifeThreshold: Int
) {
    companion object {
        // 標準の問題
        val NORMAL_PARAM = SurvivalChallengeParam(
            initialLife = 200000,
            maxLife = 200000,
            correctLifeByRound = intArrayOf(60000, 50000, 40000, 30000, 20000),
            wrongLifeByRound = intArrayOf(-20000, -30000, -40000, -50000, -60000),
            comboBonusLife = 2000,
            roundClearLife = 40000,
            lowLifeThreshold = 60000
        )

        // 問題文を読む択一問題: 長めの持ち時間
        val MC_DESCRIPTION_PARAM = SurvivalChallengeParam(
            initialLife = 300000,
            maxLife = 300000,
            correctLifeByRound = intArrayOf(100000, 80000, 60000, 50000, 40000),
            wrongLifeByRound = intArrayOf(-30000, -40000, -50000, -60000, -80000),
            comboBonusLife = 3000,
            roundClearLife = 60000,
            lowLifeThreshold = 90000
        )

        // 単語の択一問題: 短めの持ち時間
        val MC_WORD_PARAM = SurvivalChallengeParam(
            initialLife = 160000,
            maxLife = 160000,
            correctLifeByRound = intArrayOf(50000, 40000, 30000, 25000, 20000),
            wrongLifeByRound = intArrayOf(-20000, -30000, -40000, -50000, -60000),
            comboBonusLife = 2000,
            roundClearLife = 30000,
            lowLifeThreshold = 50000
        )
    }
}
