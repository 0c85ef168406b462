/*
 * Builds a borderless dialog with a transparent background from qk_fragment_review_dialog, with
 * yes and no buttons. Each button first runs the caller's optional listener, so the caller can
 * record the choice before the dialog acts. Yes then opens the store page for the app's own
 * package, or shows a notice when nothing can handle that link. Both buttons end by calling
 * onDismiss with the built dialog.
 */
package jp.co.renmeto.quiz_kit.external_access.a

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.external_access.R

class ReviewDialog() : DialogFragment() {

    /**
     * Optional hooks run before each button's own action; when null, the button only does its
     * built-in work.
     */
    var yesClickListener: View.OnClickListener? = null
    var noClickListener : View.OnClickListener? = null

    fun showDialog(manager: FragmentManager) {
       show(manager, "ReviewDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val dialog = Dialog(context)
       // The no-title feature must be requested before setContentView below; the transparent
       // background lets the layout's own shape show through.
       dialog.window?.apply {
           requestFeature(Window.FEATURE_NO_TITLE)
           setBackgroundDrawable(
               ColorDrawable(Color.TRANSPARENT)
           )
       }
        dialog.setContentView(R.layout.qk_fragment_review_dialog)

        val buttonYes = dialog.findViewById<Button>(R.id.review_yes)!!;

        buttonYes.setOnClickListener { v ->
            yesClickListener?.onClick(v)

            val marketUri = Uri.parse(String.format("market://details?id=%s", context.packageName))
            val intent = Intent(Intent.ACTION_VIEW, marketUri)
            val resInfoList: MutableList<ResolveInfo> =
                context.packageManager.queryIntentActivities(intent, 0)

            // With flag 0, queryIntentActivities lists the activities that can handle the link. If
            // the list is empty, startActivity would throw ActivityNotFoundException, so the
            // notice is shown instead.
            if (resInfoList.size > 0) {
                context.startActivity(intent)
            } else {
                // ストアアプリが見つからない場合は案内を表示
                AlertDialog.Builder(buttonYes.context)
                    .setMessage(R.string.qk_review_service_enable_google_play)
                    .setPositiveButton(
                        jp.co.renmeto.quiz_kit.R.string.qk_ok,
                        null
                    )
                    .show()
            }

        // Runs after either branch, once the caller's listener has run.
        onDismiss(dialog)
        }

        val buttonNo = dialog.findViewById<Button>(R.id.review_no)!!;
        // The no button does not open anything; it only runs the listener and then onDismiss.
        buttonNo.setOnClickListener { v ->
            noClickListener?.onClick(v)
            onDismiss(dialog)
        }

        return dialog
    }
}
