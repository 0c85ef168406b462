/*
 * Shows the award certificate passed in the launching intent on a full-screen window. It plays the
 * certificate's sound shortly after start and shows a tap hint after ten seconds. Tapping the
 * certificate view opens a share menu whose actions render that same view into an image and share
 * it with a message from the certificate. The certificate and its view are fields set in onCreate,
 * and the companion helpers reach back into them, so they depend on onCreate having run first.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.dialog.ShareMenuDialogFragment
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

class AwardCertificateActivity : AppCompatActivity() {
    /**
     * Null when the intent has no certificate extra; then no view is built and sharing returns
     * early.
     */
    private var certificate: AwardCertificate? = null
    private var certificateView: View? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted in onCreate with a 10000 ms delay and removed in onPause, and it is not posted again
     * on resume. So the hint shows only if the screen stays in front that long on its first
     * showing.
     */
    private val tapHintRunnable = Runnable {
        Toast.makeText(this, R.string.qk_tap_to_next, Toast.LENGTH_LONG).show()
    }

    /**
     * Each step needs the one before it, and a missing message, view or image ends the share
     * quietly.
     */
    private fun shareCertificate(shareType: ShareType) {
        val message = certificate?.getShareMessage(this) ?: return
        val view = certificateView ?: return
        val bitmap = certificate?.buildShareImageFrom(view) ?: return

        AppFrameMetrics.share(
            this,
            shareType,
            getString(R.string.qk_all_questions_cleared_award_certificate_share_title),
            message,
            bitmap
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        certificate = intent.getParcelableExtra("jp.co.renmeto.quiz_kit.award_certificate")
        certificateView = certificate?.buildView(this)

        setContentView(certificateView)

        certificateView?.setOnClickListener { showShareMenu(this@AwardCertificateActivity, it) }

        handler.postDelayed(tapHintRunnable, 10000)
        // Posted to the main looper, so the sound starts about 100 ms later, after onCreate has
        // returned.
        handler.postDelayed({ playSound(this@AwardCertificateActivity) }, 100)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(tapHintRunnable)
    }

    companion object {
        private fun playSound(activity: AwardCertificateActivity) {
            GR.i().play(
                activity.applicationContext,
                activity.certificate?.soundResID() ?: 0,
                GR.i().volumeSE
            )
        }

        private fun showShareMenu(activity: AwardCertificateActivity, view: View) {
            val dialog = ShareMenuDialogFragment()
            // The notification message is added only when the intent carries this flag as true; a
            // missing flag counts as false.
            if (activity.intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false)) {
                dialog.message = activity.certificate!!.getNotificationMessage(activity)
            }
            dialog.twitterAction = { activity.shareCertificate(ShareType.Twitter) }
            dialog.othersAction = { activity.shareCertificate(ShareType.Others) }
            // An empty lambda, so closing the menu runs no extra work of its own.
            dialog.closeAction = {}
            dialog.show(activity.supportFragmentManager, "ShareMenuDialogFragment")
        }
    }
}
