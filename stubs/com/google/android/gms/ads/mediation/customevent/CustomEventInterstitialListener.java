/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
