/*
 * A mutable holder filled in by each mode. Arcade sets the score range, clear and record flags,
 * the time and a 0–5 level. Survival sets a level from the rank.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

/**
 * チャレンジ結果
 */
class ChallengeResult {
    var minScore: Long = 0
    var maxScore: Long = 0
    var score: Long = 0
    var maruCount: Int = 0
    var level: Int = 0
    var isClear: Boolean = false
    var isNewRecordTime: Boolean = false
    var recordTime: Long = 0
    var statusChanged: Boolean = false
    var awardCertificate: AwardCertificate? = null
}
