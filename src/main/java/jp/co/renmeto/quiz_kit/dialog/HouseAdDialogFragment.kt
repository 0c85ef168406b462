/*
 * Shows a full-screen, title-less dialog that advertises one AppHouseAd with its alert image, its
 * title text and two buttons. The caller sets appHouseAd and then calls showAlert; onCreateDialog
 * builds the views from that ad, and onStart then sets the window width as a share of the screen.
 * The positive button asks the ad to promote itself and closes the dialog, while the negative
 * button only closes it.
 */
package jp.co.renmeto.quiz_kit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd

class HouseAdDialogFragment : DialogFragment() {

    /**
     * Read only in onCreateDialog and the positive click, so it must be set before showAlert; when
     * it is null the icon gets resource 0, the message gets no text and the positive button only
     * dismisses.
     */
    var appHouseAd: AppHouseAd? = null

    private fun onPositiveClick(context: Context, dialog: Dialog, v: View) {
        appHouseAd?.promote(context)
        dialog.dismiss()
    }

    private fun onNegativeClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    fun showAlert(fragmentManager: FragmentManager) {
        super.show(fragmentManager, HouseAdDialogFragment::class.java.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context)
        val window = dialog.window
        window?.let {
            // requestFeature has to run before setContentView below, or the platform throws.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.qk_fragment_house_ad_alert)
        val icon = dialog.findViewById<ImageView>(R.id.icon_ImageView)!!
        icon.setImageResource(appHouseAd?.alertResourceId ?: 0)
        val tv = dialog.findViewById<TextView>(R.id.message_TextView)!!
        tv.text = appHouseAd?.getTitle(false)
        dialog.findViewById<Button>(R.id.positive_button)!!.setOnClickListener { v -> onPositiveClick(context, dialog, v) }
        dialog.findViewById<Button>(R.id.negative_button)!!.setOnClickListener { v -> onNegativeClick(dialog, v) }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // For example, a screen 1080 pixels wide gives 1080 * 0.86 = 928.8, which is truncated to
        // 928 pixels; this is done in onStart because the dialog window exists by then.
        val dialogWidth = (resources.displayMetrics.widthPixels * 0.86).toInt()
        dialog?.let {
            val window = it.window
            window?.let {
                val params = it.attributes
                params.width = dialogWidth
                it.attributes = params
            }
        }
    }
}
