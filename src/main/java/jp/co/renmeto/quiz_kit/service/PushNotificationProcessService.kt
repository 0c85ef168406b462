/*
 * Reads a push notification's Intent extras into dialog fields when constructed; execute then
 * shows one AlertDialog if the payload asked for an alert. The positive button runs doAction,
 * which opens the "url" extra with a VIEW intent. When url is empty, doAction passes "aid" to
 * AppFrameMetrics.download instead. Default button labels come from resources and depend on which
 * extra is present. The keys "t", "m", "ok" and "cancel" override the title, message and labels.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.R

class PushNotificationProcessService(context: Context, intent: Intent) {

    var isAlert = false
    var url = ""
    var aid = ""
    var title = ""
    var message = ""
    var ok = ""
    var cancel = ""
    var isBooted = false

    init {
        val bundle = intent.extras
        // With no extras, every field keeps its default and isAlert stays false, so execute does
        // nothing.
        bundle?.let {
            // Any value other than missing or the literal "false" counts as true; for example "1"
            // or an empty string both enable the dialog.
            isAlert = (bundle.getString("alert") != null && bundle.getString("alert") != "false")

            url = bundle.getString("url") ?: ""
            aid = bundle.getString("aid") ?: ""
            // url takes priority over aid, both here and in doAction. With neither present, cancel
            // stays empty, so only an OK button appears.
            if (url.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_open)
                cancel = context.getString(R.string.qk_cancel)
            } else if (aid.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_download)
                cancel = context.getString(R.string.qk_cancel)
            } else {
                ok = context.getString(R.string.qk_ok)
                cancel = ""
            }

            title = if (bundle.getString("t")?.isNotBlank() == true) bundle.getString("t") ?: "" else context.getString(R.string.qk_push_notification_title)
            // A whitespace-only message becomes an empty string.
            message = bundle.getString("message")?.let { if (it.isBlank()) "" else bundle.getString("message") } ?: ""

            //短縮形上書き
            if (bundle.getString("m") != null && bundle.getString("m")!!.isNotBlank()) {
                message = bundle.getString("m") ?: ""
            }
            if (bundle.getString("ok") != null && bundle.getString("ok")?.isNotBlank() == true) {
                ok = bundle.getString("ok") ?: ""
            }
            if (bundle.getString("cancel") != null && bundle.getString("cancel")?.isNotBlank() == true) {
                cancel = bundle.getString("cancel") ?: ""
            }
        }
    }

    fun execute(context: Context) {
        if (!isAlert) {
            return
        }
        // Stops the same instance from showing the dialog twice.
        if (isBooted) {
            return
        }
        isBooted = true
        var builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
        builder.setPositiveButton(ok) {
            dialogInterface, i -> doAction(context)
        }
        if (cancel.isNotBlank()) {
            builder.setNegativeButton(cancel, null)
        }
        builder.show()
    }

    fun doAction(context: Context) {
        if (url.length > 0) {
            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
        } else if (aid.length > 0) {
            AppFrameMetrics.download(context, aid)
        }
    }
}
