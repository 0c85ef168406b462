/* Stand-in for the AD GENERATION SDK (com.socdm.d.adgeneration), not served here: nothing is fetched. */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderBanner;

/** A banner: start shows a plain placeholder of the frame size (times the scale) and reports it received. */
public class ADG extends FrameLayout {
    private String locationId;
    private AdFrameSize adFrameSize = AdFrameSize.SP;
    private double adScale = 1.0;
    private boolean reloadWithVisibilityChanged = true;
    private ADGListener adListener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) { this.locationId = locationId; }

    public void setAdFrameSize(AdFrameSize adFrameSize) { this.adFrameSize = adFrameSize; }

    public void setAdScale(double adScale) { this.adScale = adScale; }

    public void setReloadWithVisibilityChanged(boolean reload) { reloadWithVisibilityChanged = reload; }

    public void setAdListener(ADGListener adListener) { this.adListener = adListener; }

    /**
     * This stub fetches nothing and ignores the location id: it adds a placeholder of frame size
     * times scale times density (SP, scale 1, density 2: 640 by 100 px) and always reports
     * received, while the SDK requests an ad and can fail.
     */
    public void start() {
        removeAllViews();
        View placeholder = PlaceholderBanner.create(getContext());
        float density = getResources().getDisplayMetrics().density;
        addView(placeholder, new LayoutParams((int) (adFrameSize.getWidth() * adScale * density),
                (int) (adFrameSize.getHeight() * adScale * density)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onReceiveAd();
        });
    }

    public void stop() {}

    public void destroyAdView() {
        removeAllViews();
        adListener = null;
    }

    public enum AdFrameSize {
        SP(320, 50),
        RECT(300, 250),
        TABLET(728, 90),
        LARGE(320, 100),
        FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /** Sets the frame size (for FREE). */
        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }
}
