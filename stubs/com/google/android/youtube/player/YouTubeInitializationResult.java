// A stand-in for the YouTube Android Player API's YouTubeInitializationResult, which is not served here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /**
     * A plain dialog telling the user that the YouTube app is missing. The request code is not
     * used, since the dialog starts nothing.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("動画を再生するには YouTube アプリが必要です。")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
