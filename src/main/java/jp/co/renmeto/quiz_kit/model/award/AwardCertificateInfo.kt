/*
 * What an award certificate shows and whether it has been earned. Being Serializable,
 * implementations can be written with Java serialization.
 */
package jp.co.renmeto.quiz_kit.model.award

import java.io.Serializable

/**
 * 認定証に描く内容と獲得状況
 */
interface AwardCertificateInfo : Serializable {
    /**
     * 背景画像 qk_award_certificate_level_<level> を選ぶレベル
     */
    val level: Int
    val title: String
    val messageTop: String
    val messageMiddle: String
    val messageBottom: String
    val acquired: Boolean
    val condition: String
    val questionsCount: Int
    val unclearedQuestionsCount: Int
}
