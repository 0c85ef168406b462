/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static float appVolume = 1f;

    private MobileAds() {}

    public static void initialize(Context context) {}

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
