/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.PlaceholderAdActivity;

/** loadAdAsync reports a placeholder ad loaded; show opens its full-screen ad screen (started), which the user closes (closed). */
public class FiveAdInterstitial implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.activity = activity;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        handler.post(() -> {
            state = FiveAdState.LOADED;
            if (listener != null) listener.onFiveAdLoad(this);
        });
    }

    public boolean show() {
        if (state != FiveAdState.LOADED) return false;
        state = FiveAdState.SHOWING;
        PlaceholderAdActivity.show(activity, new PlaceholderAdActivity.Listener() {
            @Override public void onShown() {
                if (listener != null) listener.onFiveAdStart(FiveAdInterstitial.this);
            }

            @Override public void onClosed() {
                state = FiveAdState.CLOSED;
                if (listener != null) listener.onFiveAdClose(FiveAdInterstitial.this);
            }
        });
        return true;
    }
}
