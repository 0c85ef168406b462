/*
 * Builds a share menu inside an AlertDialog, showing each button according to a resource flag,
 * Twitter availability and the cancelOnly setting. Callers set message, cancelOnly and the three
 * action lambdas before the dialog is shown, because createContentView reads them once when
 * onCreateDialog runs. The Twitter and other-share buttons only run their lambdas and leave the
 * dialog open. Review and more-apps go to the application's external collaborator, and close
 * dismisses the dialog before calling closeAction.
 */
package jp.co.renmeto.quiz_kit.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

class ShareMenuDialogFragment : DialogFragment() {

    /**
     * An empty message hides the message text view rather than showing a blank line.
     */
    var message: String = ""
    /**
     * When true, review and more-apps are hidden and the close button is relabelled as cancel; the
     * share buttons still follow the resource flag.
     */
    var cancelOnly: Boolean = false
    var twitterAction: (() -> Unit)? = null
    var othersAction: (() -> Unit)? = null
    var closeAction: (() -> Unit)? = null

    private fun createContentView(): View {
        val view = View.inflate(context, R.layout.qk_share_menu_dialog, null)
        val activity = getActivity()
        // Without an activity, the inflated layout is returned untouched, so no button gets a
        // listener.
        if (activity == null) {
            return view
        }
        val isShareable = view.resources.getBoolean(R.bool.qk_share_enabled)
        val messageView = view.findViewById<TextView>(R.id.qk_share_menu_message)!!
        if (this.message.isEmpty()) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = this.message
        }
        val twitterButton = view.findViewById<Button>(R.id.qk_share_menu_twitter)!!
        // Twitter needs both the qk_share_enabled flag and an availability check against the
        // activity; otherwise the button is removed from the layout.
        if (isShareable && AppFrameMetrics.isTwitterAvailable(activity)) {
            twitterButton.setOnClickListener(this::onTwitterClick)
        } else {
            twitterButton.visibility = View.GONE
        }
        val othersButton = view.findViewById<Button>(R.id.qk_share_menu_others)!!
        if (isShareable) {
            othersButton.setOnClickListener(this::onOthersClick)
        } else {
            othersButton.visibility = View.GONE
        }
        val reviewButton = view.findViewById<Button>(R.id.qk_share_menu_review)!!
        if (cancelOnly || !isShareable) {
            reviewButton.visibility = View.GONE
        } else {
            reviewButton.setOnClickListener { onReviewClick(activity, it) }
        }
        val moreAppsButton = view.findViewById<Button>(R.id.qk_share_menu_more_apps)!!
        if (cancelOnly || !isShareable) {
            moreAppsButton.visibility = View.GONE
        } else {
            moreAppsButton.setOnClickListener { onMoreAppsClick(activity, it) }
        }
        val closeButton = view.findViewById<Button>(R.id.qk_share_menu_close)!!
        if (cancelOnly) {
            closeButton.setText(R.string.qk_cancel)
        }
        // Once an activity exists, close is wired in every case, so this button can always leave
        // the dialog.
        closeButton.setOnClickListener(this::onCloseClick)
        return view
    }

    private fun onMoreAppsClick(activity: FragmentActivity, view: View) {
        QuizApplication.getInstance().externalCollaborator.openMoreApplications(activity)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        closeAction?.invoke()
    }

    private fun onTwitterClick(view: View) {
        twitterAction?.invoke()
    }

    private fun onOthersClick(view: View) {
        othersAction?.invoke()
    }

    private fun onReviewClick(activity: FragmentActivity, view: View) {
        QuizApplication.getInstance().externalCollaborator.openReviewDialog(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(getActivity())
            .apply { setView(this@ShareMenuDialogFragment.createContentView()) }
            .create()
    }
}
