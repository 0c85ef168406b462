/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderBanner;

/** An in-feed ad view: loadAdAsync shows a plain placeholder of the given width and reports it loaded. */
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final int widthPx;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context);
        this.widthPx = widthPx;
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
        View placeholder = PlaceholderBanner.create(getContext());
        // 16:9, as a video ad.
        addView(placeholder, new LayoutParams(widthPx, widthPx * 9 / 16));
        new Handler(Looper.getMainLooper()).post(() -> {
            state = FiveAdState.LOADED;
            if (listener != null) listener.onFiveAdLoad(this);
        });
    }
}
