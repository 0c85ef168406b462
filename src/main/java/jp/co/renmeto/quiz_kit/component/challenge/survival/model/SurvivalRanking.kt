/*
 * One leaderboard entry, copied from a ChallengeStatus when it is built. The point and correct
 * count are fixed then, and the title is looked up once from the app's ranking names. The stored
 * title therefore does not follow later changes to that name list.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import java.io.Serializable
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

/**
 * 生き残りチャレンジの記録1件。得点、正解数と称号を保存する。
 */
class SurvivalRanking(status: ChallengeStatus) : Serializable {

    val point: Long = status.point
    val maruCount: Int = status.maruCount

    // 得点の無い記録（未挑戦の枠）は無効
    val isValid: Boolean
        get() = point > 0

    // 称号: 正解10問ごとに次の称号（最後の称号で頭打ち）
    val name: String = if (isValid) rankingName(maruCount) else ""

    val pointString: String
        get() = if (isValid) String.format(Locale.JAPAN, "%d点", point) else "-"

    companion object {
        private const val serialVersionUID = 1L

        private fun rankingName(maruCount: Int): String {
            val names = QuizKit.app.rankingNames
            if (names.isEmpty()) {
                return ""
            }
            // One step per 10 correct answers, capped at the last name: with 4 names, 25 correct
            // picks index 2 and 57 picks index 3.
            return names[minOf(maruCount / 10, names.size - 1)]
        }
    }
}
