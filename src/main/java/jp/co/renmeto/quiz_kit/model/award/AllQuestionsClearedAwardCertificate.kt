/*
 * Represents the certificate for clearing every question, which counts as acquired whenever the
 * quiz model reports all questions cleared. buildView creates a generator from an
 * AwardCertificateComplete and shows the bitmap it produces on a black, unpadded ImageButton.
 * buildShareImageFrom reuses that same generator, so buildView must run on an instance before a
 * share image can be obtained. Parceling carries no state.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator
import kotlin.jvm.JvmField

/**
 * 全問正解での認定証モデル
 */
open class AllQuestionsClearedAwardCertificate: AwardCertificate {

    override val activityClass: Class<out Activity>
        get() = AwardCertificateActivity::class.java
    override val inTransitionResID = R.anim.qk_award_certificate_in
    override val outTransitionResID = R.anim.qk_splash_out
    /**
     * Re-reads the model on every access, so the value follows progress rather than the state at
     * construction.
     */
    override val isAcquired
        get() = QuizKit.model.isAllQuestionsCleared()

    /**
     * Set only by buildView, and replaced on each call; stays null on a fresh or unparceled
     * instance.
     */
    private var awardCertificateGenerator: AwardCertificateGenerator? = null

    /**
     * 認定証の画像を生成
     *
     * @return 認定証の画像
     */
    override fun buildView(context: Context): View {
        awardCertificateGenerator = AwardCertificateGenerator(context, AwardCertificateComplete(context))

        return ImageButton(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            // If generate returns null the button keeps only its black background and shows no
            // image.
            awardCertificateGenerator?.generate()?.let {
                setImageBitmap(it)
            }
        }
    }

    /**
     * 共有用の画像を生成
     *
     * @return 共有用の画像
     */
    override fun buildShareImageFrom(view: View?): Bitmap? {
        // Ignores the view argument and returns null until buildView has run on this instance.
        return awardCertificateGenerator?.getShare()

    }

    /**
     * 通知メッセージ
     */
    override fun getNotificationMessage(context: Context): String = context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message)

    /**
     * 共有メッセージ
     */
    override fun getShareMessage(context: Context): String {

        // The four format arguments are passed in the order app name, question count, share tag
        // and share URL, so the resource's placeholders must expect them in that order.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message,
                context.getString(R.string.qk_app_name),
                QuizKit.model.questionsCount,
                context.getString(R.string.qk_share_tag),
                QuizKit.app.getShareAppURL(context))
    }

    /**
     * 確認メッセージ
     */
    override fun getConfirmMessage(context: Context): String = context.getString(R.string.qk_all_questions_cleared_award_certificate_confirm_message, QuizKit.model.unclearedQuestionsCount)

    /**
     * 確認プレイメッセージ
     */
    override fun getPlayConfirmMessage(context: Context): String = ""

    /**
     * 効果音
     */
    override fun soundResID(): Int {
        return R.raw.qk_award_certificate
    }

    constructor()

    /**
     * Reads nothing from the parcel, matching the empty writeToParcel; both sides must change
     * together if any field is ever parceled.
     */
    protected constructor(`in`: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedAwardCertificate> = object : Parcelable.Creator<AllQuestionsClearedAwardCertificate> {
            override fun createFromParcel(`in`: Parcel): AllQuestionsClearedAwardCertificate {
                return AllQuestionsClearedAwardCertificate(`in`)
            }

            override fun newArray(size: Int): Array<AllQuestionsClearedAwardCertificate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
