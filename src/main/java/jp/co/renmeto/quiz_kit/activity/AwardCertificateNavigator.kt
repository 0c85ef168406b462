/*
 * Decides how an award certificate screen is opened and then opens it. When confirmation is
 * requested and the certificate is not yet acquired, a dialog shows the confirm message, and its
 * OK only unlocks the optional ClickLocker. Otherwise, a non-blank play-confirm message gets a
 * dialog whose OK opens the screen. With no such message, the screen opens at once. Opening may
 * first start the study activity, then starts the certificate's own activity for a result with
 * request code 1001 and applies its enter and exit transitions.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.SupportActions
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * 賞状表示（遷移）に関するもの.
 */
object AwardCertificateNavigator {

    /**
     * Same as showAwardCertificate but with no locker, so OK in the not-acquired dialog only
     * closes it.
     */
    fun showAwardCertificateWithoutLocker(activity: FragmentActivity,
                                          awardCertificate: AwardCertificate,
                                          playButtonVisible:Boolean,
                                          needConfirmOnOpeningAward: Boolean,
                                          finishBeforeStart: Boolean) {
        showAwardCertificate(activity, awardCertificate, playButtonVisible, needConfirmOnOpeningAward, finishBeforeStart)
    }


    /**
     * Generates a Java overload without the locker argument, which then defaults to null.
     */
    @JvmOverloads
    fun showAwardCertificate(activity: FragmentActivity,
                             awardCertificate: AwardCertificate,
                             playButtonVisible: Boolean,
                             needConfirmOnOpeningAward: Boolean,
                             finishBeforeStart: Boolean,
                             locker: ClickLocker? = null) {
        // Branches are tried in order. For example, with needConfirmOnOpeningAward true and the
        // certificate acquired, the first branch fails. The second is also skipped because it
        // needs that flag false, so the screen opens directly.
        if (needConfirmOnOpeningAward && !awardCertificate.isAcquired) {
            // 賞状が未獲得の場合は確認メッセージを表示し、OK時にクリックのロックを解除する
            AlertDialog.Builder(activity)
                    .setMessage(awardCertificate.getConfirmMessage(activity))
                    .setPositiveButton(R.string.qk_ok , DialogInterface.OnClickListener { dialog, which -> onLockerConfirmed(locker, dialog, which) })
                    .show()
        } else if (!needConfirmOnOpeningAward && !awardCertificate.getPlayConfirmMessage(activity).isBlank()) {
            // プレイ確認メッセージがある場合は、OK後に賞状を表示する
            AlertDialog.Builder(activity)
                    .setMessage(awardCertificate.getPlayConfirmMessage(activity))
                    .setPositiveButton(R.string.qk_ok, DialogInterface.OnClickListener { dialog, which -> onPlayConfirmed(finishBeforeStart, activity, awardCertificate, playButtonVisible, dialog, which) })
                    .show()
        }else {
            if(finishBeforeStart) SupportActions.startStudyActivity(activity)
            startCertificateActivity(activity, awardCertificate, playButtonVisible)
        }
    }

    private fun onPlayConfirmed(isFinishBeforeStart: Boolean, parent: FragmentActivity, award: AwardCertificate, playButtonVisible: Boolean, dialog: DialogInterface, which: Int) {
        if(isFinishBeforeStart) SupportActions.startStudyActivity(parent)
        startCertificateActivity(parent, award, playButtonVisible)
    }

    private fun onLockerConfirmed(locker: ClickLocker?, dialog: DialogInterface, which: Int) {
        locker?.unlock()
    }

    /**
     * Shared by the direct path and the play-confirm OK. The play-button flag and the certificate
     * travel as extras, so AwardCertificate must be Parcelable or Serializable for putExtra to
     * take it.
     */
    private fun startCertificateActivity(parent: Activity, award: AwardCertificate, playButtonVisible: Boolean) {
        val intent = Intent(parent, award.activityClass)
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", playButtonVisible)
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", award)
        parent.startActivityForResult(intent, 1001)
        // Must follow startActivityForResult so the certificate's transition resources apply to
        // this launch.
        parent.overridePendingTransition(award.inTransitionResID, award.outTransitionResID)
    }
}
