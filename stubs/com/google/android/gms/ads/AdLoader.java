/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads a native ad: the placeholder ad has only a headline. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener, AdListener adListener) {
        this.nativeAdLoadedListener = nativeAdLoadedListener;
        this.adListener = adListener;
    }

    /**
     * The request and the ad unit ID given to the Builder are ignored, and no load ever fails: one
     * ad with a fixed headline is always posted, while the Google SDK fetches an ad and can call
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(new NativeAd() {
                @Override public String getHeadline() { return "広告"; }
                @Override public String getBody() { return null; }
                @Override public String getCallToAction() { return null; }
                @Override public Image getIcon() { return null; }
                @Override public String getPrice() { return null; }
                @Override public String getStore() { return null; }
                @Override public Double getStarRating() { return null; }
                @Override public String getAdvertiser() { return null; }
                @Override public MediaContent getMediaContent() { return null; }
                @Override public void destroy() {}
            });
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdLoadedListener, adListener);
        }
    }
}
