/*
 * Supplies the texts and counts of the complete certificate to AwardCertificateGenerator. Level,
 * title, messages and questionsCount are read once at construction. Acquired, condition and
 * unclearedQuestionsCount query the model on each read and so track later progress.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

/**
 * 完全認定証の情報
 */
class AwardCertificateComplete(@Transient private val context: Context) : AwardCertificateInfo {
    override val level: Int = 3
    override val title: String = context.getString(R.string.qk_award_certificate_title_complete)
    /**
     * The question count is formatted in when the object is built, so this text stays fixed
     * afterwards.
     */
    override val messageTop: String = context.getString(R.string.qk_award_certificate_message_top, QuizKit.model.questionsCount)
    override val messageMiddle: String = context.getString(R.string.qk_award_certificate_message_middle_complete)
    override val messageBottom: String = context.getString(R.string.qk_award_certificate_message_bottom)
    override val acquired: Boolean
        get() = QuizKit.model.isAllQuestionsCleared()
    override val condition: String
        get() = context.getString(R.string.qk_award_certificate_condition_complete, QuizKit.model.unclearedQuestionsCount)
    override val questionsCount: Int = QuizKit.model.questionsCount
    override val unclearedQuestionsCount: Int
        get() = QuizKit.model.unclearedQuestionsCount
}
