/* Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), not served here: nothing is fetched. */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.PlaceholderAdActivity;
import standin.PlaceholderBanner;

/**
 * Registered spots: start reports a placeholder ad ready; showAd opens its full-screen ad screen (shown), which the user
 * closes (closed), or puts a placeholder view into the given layout (inline).
 */
public class ImobileSdkAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> registeredSpots = new HashSet<>();
    private static final Set<String> startedSpots = new HashSet<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();

    private ImobileSdkAd() {}

    /**
     * This stub keeps only the spot id and ignores the publisher and media ids, which the SDK uses
     * to request ads.
     */
    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        registeredSpots.add(spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        registeredSpots.add(spotId);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    /**
     * For a registered spot not yet started, this stub posts onAdReadyCompleted to the main thread
     * and never calls onFailed, while the SDK fetches an ad first and can fail.
     */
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
        PlaceholderAdActivity.show(activity, new PlaceholderAdActivity.Listener() {
            @Override public void onShown() {
                ImobileSdkAdListener listener = listeners.get(spotId);
                if (listener != null) listener.onAdShowCompleted();
            }

            @Override public void onClosed() {
                ImobileSdkAdListener listener = listeners.get(spotId);
                if (listener != null) listener.onAdCloseCompleted();
            }
        });
    }

    public static void showAd(Activity activity, String spotId, ViewGroup adLayout, boolean adjustSize) {
        View placeholder = PlaceholderBanner.create(activity);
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
