/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.PlaceholderAdActivity;

/** load calls back with a placeholder ad; show opens its full-screen ad screen (shown, reward earned), which the user closes (dismissed). */
public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        PlaceholderAdActivity.show(activity, new PlaceholderAdActivity.Listener() {
            @Override public void onShown() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
                // The placeholder has no video to watch to its end: the reward is earned once it shows.
                listener.onUserEarnedReward(new RewardItem() {});
            }

            @Override public void onClosed() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
