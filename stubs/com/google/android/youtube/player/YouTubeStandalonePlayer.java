// A stand-in for the YouTube Android Player API's YouTubeStandalonePlayer, which is not served here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * Builds an intent that asks the YouTube app to play the video. The key, start time, autoplay
     * and lightbox settings travel as extras; nothing is checked or fetched here.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("developer_key", developerKey);
        intent.putExtra("video_id", videoId);
        intent.putExtra("start_time_millis", timeMillis);
        intent.putExtra("autoplay", autoplay);
        intent.putExtra("lightbox_mode", lightboxMode);
        return intent;
    }
}
