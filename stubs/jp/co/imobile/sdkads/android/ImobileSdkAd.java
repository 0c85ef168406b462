/* Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), not served here: nothing is fetched. */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registered spots: start reports a placeholder ad ready, showAd reports it shown and (full screen) closed,
 * or puts a placeholder view into the given layout (inline).
 */
public class ImobileSdkAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> registeredSpots = new HashSet<>();
    private static final Set<String> startedSpots = new HashSet<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();

    private ImobileSdkAd() {}

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        registeredSpots.add(spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        registeredSpots.add(spotId);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static void start(String spotId) {
        if (!registeredSpots.contains(spotId) || !startedSpots.add(spotId)) return;
        handler.post(() -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener != null) listener.onAdReadyCompleted();
        });
    }

    public static void stop(String spotId) {
        startedSpots.remove(spotId);
    }

    public static void startAll() {
        for (String spotId : registeredSpots) start(spotId);
    }

    public static void stopAll() {
        startedSpots.clear();
    }

    public static void showAd(Activity activity, String spotId) {
        handler.post(() -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener == null) return;
            listener.onAdShowCompleted();
            listener.onAdCloseCompleted();
        });
    }

    public static void showAd(Activity activity, String spotId, ViewGroup adLayout, boolean adjustSize) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("広告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        float density = activity.getResources().getDisplayMetrics().density;
        adLayout.addView(placeholder, new ViewGroup.LayoutParams(
                adjustSize ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (320 * density), (int) (50 * density)));
        handler.post(() -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener != null) listener.onAdShowCompleted();
        });
    }

    public static void activityDestory() {
        startedSpots.clear();
    }
}
