/* Part of the ad stand-ins (stubs/): what the AdMob full-screen stand-ins (app open, interstitial, rewarded) share.
   Nothing is fetched. */
package standin;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** A full-screen ad whose show opens the placeholder ad screen: its content callback hears shown and dismissed. */
public abstract class PlaceholderFullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /** Opens the ad screen over [activity]; [onShown] runs after the callback hears it shown. */
    protected void showPlaceholder(Activity activity, Runnable onShown) {
        PlaceholderAdActivity.show(activity, new PlaceholderAdActivity.Listener() {
            @Override public void onShown() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
                onShown.run();
            }

            @Override public void onClosed() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
