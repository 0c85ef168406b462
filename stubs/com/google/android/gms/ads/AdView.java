/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderBanner;

/** A banner: loadAd shows a plain placeholder of the ad size and reports it loaded. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.INVALID;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        removeAllViews();
        View placeholder = PlaceholderBanner.create(getContext());
        float density = getResources().getDisplayMetrics().density;
        addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        removeAllViews();
    }
}
