/*
 * Keeps a category's survival leaderboard as a point-sorted list that always holds RANKING_COUNT
 * entries, filled with empty entries at construction and on reset. updateRanking builds an entry
 * from a finished run, inserts it before the first entry it strictly beats, trims the list back to
 * RANKING_COUNT, and reports the rank through a ChallengeResult. The display strings and the
 * record level read only the top entry, which the fixed size keeps present.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import java.io.Serializable
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

/**
 * カテゴリの生き残りチャレンジの記録（ランキング）。QuizCategoryParams の一部として
 * `<categoryId>_params.dat` に保存される。
 */
class QuizCategorySurvival : QuizCategoryParam(), Serializable {

    /**
     * 得点の高い順。常に RANKING_COUNT 件あり、未挑戦の枠は無効な記録で埋める。
     */
    val rankings: MutableList<SurvivalRanking> = ArrayList()

    init {
        reset()
    }

    /**
     * 記録をランキングに入れ、その結果を返す。同点の場合は先の記録が上位のまま。
     */
    fun updateRanking(status: ChallengeStatus): ChallengeResult {
        val ranking = SurvivalRanking(status)
        // The comparison is strict, so an equal earlier score stays above: with points 500, 300,
        // 300, 0…, a new 300 goes to index 3. The result is -1 when it beats no entry, and the
        // list is left unchanged.
        val rank = rankings.indexOfFirst { ranking.point > it.point }
        if (rank >= 0) {
            rankings.add(rank, ranking)
            // An insert makes the list one entry longer, so the lowest entry falls off.
            while (rankings.size > RANKING_COUNT) {
                rankings.removeAt(rankings.size - 1)
            }
        }

        val result = ChallengeResult()
        result.minScore = 0L
        // maxScore is read after the insert, so a new best gives score equal to maxScore.
        result.maxScore = rankings[0].point
        result.score = ranking.point
        result.maruCount = ranking.maruCount
        // 自己ベスト5、ランクイン3、それ以外は得点があれば1
        result.level = when {
            // Rank 0 means a new top score and rank > 0 means the run entered the board. A run
            // that scored points but missed the board still gets 1; a run without points gets 0.
            rank == 0 -> 5
            rank > 0 -> 3
            ranking.isValid -> 1
            else -> 0
        }
        result.isClear = rank == 0
        // statusChanged is true only when the list was changed.
        result.statusChanged = rank >= 0
        return result
    }

    override val challengeActivityClass: Class<out ChallengeActivity>
        get() = SurvivalChallengeActivity::class.java

    override fun getNameResID(): Int = R.string.qk_survival_challenge

    override val scoreLabelNameResID: Int
        get() = R.string.qk_challenge_survival_best_point
    override val scoreTitleLabelNameResID: Int
        get() = R.string.qk_challenge_survival_ranking_name
    override val scoreValueString: String
        get() = rankings[0].pointString
    override val scoreTitleValueString: String
        get() = rankings[0].name.ifEmpty { "-" }

    // 最高記録の正解数: 20問ごとに1段階（最大3）
    override val recordLevel: Int
        get() = minOf(rankings[0].maruCount / 20, 3)

    override val logName: String
        get() = "survival"

    override fun reset() {
        rankings.clear()
        // Each empty slot is an entry built from a fresh ChallengeStatus.
        repeat(RANKING_COUNT) { rankings.add(SurvivalRanking(ChallengeStatus())) }
    }

    companion object {
        private const val serialVersionUID = 1L
        const val RANKING_COUNT = 10
    }
}
