/*
 * Builds the award certificate for one trial subject. The certificate holds only its Subject, and
 * every message, sound, image and view is derived from that subject's state at the moment each
 * method is called. Whether it is passed picks the pass or fail variants, and whether it is
 * finished decides if the certificate counts as acquired. When parceled only the subject ID
 * travels; the receiving side looks the subject up again through QuizKit.model, so the subject
 * must still be registered there.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

class TrialSubjectAwardCertificate : AwardCertificate {
    /**
     * The only state; it is never written to a parcel directly, only its id.
     */
    private val subject: Subject

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrialSubjectAwardCertificate> =
            object : Parcelable.Creator<TrialSubjectAwardCertificate> {

                override fun createFromParcel(parcel: Parcel): TrialSubjectAwardCertificate {
                    return TrialSubjectAwardCertificate(parcel)
                }

                override fun newArray(size: Int): Array<TrialSubjectAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads back the single string written by writeToParcel; a missing string becomes an empty ID,
     * and the !! throws if findSubjectByID finds no subject for it.
     */
    private constructor(parcel: Parcel) : this(
        QuizKit.model.findSubjectByID(parcel.readString() ?: "")!!
    )

    constructor(subject: Subject) : super() {
        this.subject = subject
    }

    /**
     * Shared by the share message and the certificate view, so both always show the same pass or
     * fail label.
     */
    fun getResultText(): String {
        return if (subject.isPassed) "合格" else "不合格"
    }

    override fun getConfirmMessage(context: Context): String {
        // With 3 unchallenged questions left, the %d placeholder becomes 3.
        return String.format(
            Locale.JAPAN,
            "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！",
            subject.unchallengedQuestionsCount
        )
    }

    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    override fun getNotificationMessage(context: Context): String {
        return "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。"
    }

    override fun getShareMessage(context: Context): String {
        // Five %s placeholders are filled in order: app name, full subject name, result label,
        // share URL, share tag.
        return "アプリ「%s」%s 、、、「%s」でした！　%s %s".format(
            context.getString(R.string.qk_app_name),
            subject.fullName,
            getResultText(),
            QuizKit.app.getShareAppURL(context),
            context.getString(R.string.qk_share_tag))
    }

    override val isAcquired: Boolean get() {
        // A finished subject counts as acquired whether it passed or failed; the result only
        // changes the sound, image and label.
        return subject.isFinished
    }

    override fun soundResID(): Int {
        return if (subject.isPassed) R.raw.qk_award_certificate else R.raw.qk_award_certificate_failed
    }

    override val inTransitionResID: Int get() {
        return R.anim.qk_award_certificate_in
    }

    override val outTransitionResID: Int get() {
        return R.anim.qk_splash_out
    }

    override fun buildView(context: Context): View {
        // Inflated without a parent, so the caller is responsible for attaching the returned view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.qk_trial_subject_award_certificate, null)
        val appNameView = view.findViewById<TextView>(R.id.qk_award_certificate_app_name)!!
        // The group name is only appended when the subject belongs to a real group, not the model itself
        if (subject.subjectGroup !== QuizKit.model) {
            appNameView.text = String.format(
                Locale.JAPAN,
                "%s %s",
                context.getString(R.string.qk_app_name),
                subject.subjectGroup?.name ?: ""
            )
        } else {
            appNameView.text = context.getString(R.string.qk_app_name);
        }
        val nameView = view.findViewById<TextView>(R.id.qk_award_certificate_name)!!
        nameView.text = subject.name;
        // Read once so the image choice uses a single value; getResultText reads isPassed again
        // for the label.
        val passed = subject.isPassed
        view.findViewById<ImageView>(R.id.qk_award_certificate_result_image)!!
            .setImageResource(
                if (passed) R.drawable.qk_trial_subject_award_certificate_passed else R.drawable.qk_trial_subject_award_certificate_failed
            )
        val resultView = view.findViewById<TextView>(R.id.qk_award_certificate_result)!!
        resultView.text = getResultText()
        // The date shown is the moment the view is built, not when the subject was finished.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        val date = Date(System.currentTimeMillis())
        view.findViewById<TextView>(R.id.qk_award_certificate_date)!!.text =
            simpleDateFormat.format(date)
        val scoreView = view.findViewById<TextView>(R.id.qk_award_certificate_score)!!
        scoreView.text = String.format(Locale.JAPAN, "%d点", subject.score)
        val passingMarkScoreView =
            view.findViewById<TextView>(R.id.qk_award_certificate_passing_mark_score)!!
        // Earned score and passing mark sit side by side; with a score of 70 and a passing mark of
        // 60 they show 70点 and 60点.
        passingMarkScoreView.text = String.format(Locale.JAPAN, "%d点", subject.passingMarkScore)
        return view
    }

    override val activityClass: Class<out Activity> get() {
        return AwardCertificateActivity::class.java
    }

    override fun buildShareImageFrom(view: View?): Bitmap? {
        // The drawing cache is turned on only to capture the rendered view; a null view returns
        // null.
        view?.isDrawingCacheEnabled = true
        val bitmap = view?.drawingCache ?: return null
        // The captured cache is copied before caching is switched off again, so the result no
        // longer depends on the view's cache.
        val shareBitmap = Bitmap.createBitmap(bitmap)
        view?.isDrawingCacheEnabled = false
        val width = shareBitmap.width
        val height = shareBitmap.height
        // Share images are always 720px wide; the height is scaled by the same factor as the width
        val resizeWidth = 720
        // Example: a 1080×1920 capture becomes 720×1280. A 540×960 capture is scaled up to
        // 720×1280.
        val resizeHeight = (height * (resizeWidth.toFloat() / width)).toInt()
        // Scaling with filter false uses no bilinear filtering.
        return Bitmap.createScaledBitmap(
            shareBitmap, resizeWidth, resizeHeight,
            false
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the id is written; any change here must stay in step with the private Parcel
        // constructor.
        out.writeString(subject.id)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }
}
