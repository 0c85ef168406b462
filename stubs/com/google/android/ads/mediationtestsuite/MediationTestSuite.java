// A stand-in for Google's mediation test suite (com.google.android.ads:mediation-test-suite), which is not served here.
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;

public final class MediationTestSuite {

    private MediationTestSuite() {
    }

    /**
     * The real suite opens its own screens for checking ad network set-ups. Those screens are not
     * part of this stand-in, so there is nothing to open.
     */
    public static void launch(Activity activity) {
    }
}
