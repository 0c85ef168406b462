/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.PlaceholderFullScreenAd;

/** load calls back with a placeholder ad; show opens its full-screen ad screen (shown, reward earned), which the user closes (dismissed). */
public class RewardedAd extends PlaceholderFullScreenAd {
    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The placeholder has no video to watch to its end: the reward is earned once it shows.
        showPlaceholder(activity, () -> listener.onUserEarnedReward(new RewardItem() {}));
    }
}
