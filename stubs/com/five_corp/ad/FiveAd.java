/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static FiveAd singleton;

    private final FiveAdConfig config;
    private boolean soundEnabled = true;

    private FiveAd(FiveAdConfig config) {
        this.config = config;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static void initialize(Context context, FiveAdConfig config) {
        singleton = new FiveAd(config);
    }

    public static FiveAd getSingleton() {
        return singleton;
    }

    public void enableSound(boolean enabled) {
        soundEnabled = enabled;
    }
}
