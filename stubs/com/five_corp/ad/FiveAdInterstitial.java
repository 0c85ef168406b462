/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** loadAdAsync reports a placeholder ad loaded; show reports it started, then closed. */
public class FiveAdInterstitial implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdInterstitial(Activity activity, String slotId) {}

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
        handler.post(() -> {
            if (listener != null) listener.onFiveAdStart(this);
            state = FiveAdState.CLOSED;
            if (listener != null) listener.onFiveAdClose(this);
        });
        return true;
    }
}
