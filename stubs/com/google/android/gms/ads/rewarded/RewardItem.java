/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads.rewarded;

/** The reward a user earned (the callers read nothing from it). */
public interface RewardItem {
}
