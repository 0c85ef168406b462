/*
 * Holds a category's arcade progress and best record, and turns each run into a ChallengeResult
 * through updateScore. A run with fewer answers than the category has questions is kept as
 * resumable progress. A full run is compared with the record, given an accuracy level, and then
 * clears the progress. The display properties read the same fields to build the progress and
 * record strings and a 0–3 record level. reset wipes both progress and record. The class is
 * Serializable with a fixed serialVersionUID.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model

import java.io.Serializable
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

/**
 * カテゴリのアーケードチャレンジの進捗と最高記録。QuizCategoryParams の一部として
 * `<categoryId>_params.dat` に保存される。
 */
class QuizCategoryArcade : QuizCategoryParam(), Serializable {

    // 中断したところから再開するための進捗
    var passedTime: Long = 0
    var userChoicesCount: Int = 0
    var maruQuestionsCount: Int = 0

    // 全問終了したときの最高記録（正解数が多い順、同数なら速い順）
    var hasRecord: Boolean = false
    var recordMaruCount: Int = 0
    var recordTime: Long = 0

    /**
     * 途中なら進捗を保存する。全問終了なら記録を更新して、進捗を最初に戻す。
     */
    fun updateScore(status: ChallengeStatus): ChallengeResult {
        val questionsCount = quizCategory.questionsCount
        val result = ChallengeResult()
        result.minScore = 0L
        // The score range is 0..questionsCount and the score is the correct count, so a 7-of-10
        // run reports 7 out of 10.
        result.maxScore = questionsCount.toLong()
        result.score = status.maruCount.toLong()
        result.maruCount = status.maruCount
        result.recordTime = status.time
        result.statusChanged = true

        // This is an early stop: progress is stored and the result returns without the clear flag,
        // a level or a record check. With questionsCount 0 no count is below it, so every run
        // counts as finished.
        if (status.userChoicesCount < questionsCount) {
            passedTime = status.time
            userChoicesCount = status.userChoicesCount
            maruQuestionsCount = status.maruCount
            return result
        }

        result.isClear = true
        // A new record needs no earlier record, more correct answers, or the same count in less
        // time. For example, against a record of 8 in 90000, a run of 8 in 85000 wins, while 8 in
        // 90000 does not.
        result.isNewRecordTime = !hasRecord || status.maruCount > recordMaruCount
                || (status.maruCount == recordMaruCount && status.time < recordTime)
        if (result.isNewRecordTime) {
            hasRecord = true
            recordMaruCount = status.maruCount
            recordTime = status.time
        }
        // 正解率: 100%で5、80%以上で4、60%以上で3、30%以上で2、20%以上で1
        val percent = if (questionsCount > 0) status.maruCount * 100 / questionsCount else 0
        result.level = if (percent < 20) 0 else if (percent < 30) 1 else if (percent < 60) 2 else if (percent < 80) 3 else if (percent >= 100) 5 else 4

        // Progress returns to zero after every full run, whether or not the record changed.
        passedTime = 0
        userChoicesCount = 0
        maruQuestionsCount = 0
        return result
    }

    override val challengeActivityClass: Class<out ChallengeActivity>
        get() = ArcadeChallengeActivity::class.java

    override fun getNameResID(): Int = R.string.qk_arcade_challenge

    override val scoreLabelNameResID: Int
        get() = R.string.qk_challenge_arcade_progress
    override val scoreTitleLabelNameResID: Int
        get() = R.string.qk_challenge_arcade_record
    override val scoreValueString: String
        get() = String.format(Locale.JAPAN, "%d/%d問", userChoicesCount, quizCategory.questionsCount)
    override val scoreTitleValueString: String
        get() = if (hasRecord) String.format(Locale.JAPAN, "%d問正解 %d秒", recordMaruCount, recordTime / 1000) else "-"

    // 最高記録: 全問正解3、8割以上正解2、全問終了1
    override val recordLevel: Int
        get() = when {
            !hasRecord -> 0
            recordMaruCount >= quizCategory.questionsCount -> 3
            // This is the 80% test without division: 8 of 10 gives 40 >= 40, which is level 2; 7
            // of 10 gives 35 < 40, which is level 1.
            recordMaruCount * 5 >= quizCategory.questionsCount * 4 -> 2
            else -> 1
        }

    override val logName: String
        get() = "arcade"

    /**
     * Clears the record as well as the progress, unlike the end of a full run, which clears only
     * the progress.
     */
    override fun reset() {
        passedTime = 0
        userChoicesCount = 0
        maruQuestionsCount = 0
        hasRecord = false
        recordMaruCount = 0
        recordTime = 0
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
