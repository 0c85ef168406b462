/*
 * Variant of the all-questions-cleared certificate used for the ending, changing only the confirm
 * message resource and returning a real play-confirm string instead of an empty one. Everything
 * else, including the view, share image and acquisition check, is inherited. Its only constructor
 * is protected, so Kotlin code outside the class cannot call it; the CREATOR below calls it.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmField

/**
 * エンディングでの全問正解での認定証モデル
 */
class AllQuestionsClearedEndingAwardCertificate protected constructor(`in`: Parcel) : AllQuestionsClearedAwardCertificate() {

    /**
     * 確認メッセージ
     */
    override fun getConfirmMessage(context: Context): String =
            context.getString(R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message, QuizKit.model.unclearedQuestionsCount)

    /**
     * 確認プレイメッセージ
     */
    override fun getPlayConfirmMessage(context: Context): String = context.getString(R.string.qk_ending_play)

    /**
     * Writes nothing, like the parent, since no field is carried across a parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate> = object : Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate> {
            override fun createFromParcel(`in`: Parcel): AllQuestionsClearedEndingAwardCertificate {
                // The parcel is handed to a constructor that ignores it and calls the parent's
                // no-argument constructor.
                return AllQuestionsClearedEndingAwardCertificate(`in`)
            }

            override fun newArray(size: Int): Array<AllQuestionsClearedEndingAwardCertificate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
