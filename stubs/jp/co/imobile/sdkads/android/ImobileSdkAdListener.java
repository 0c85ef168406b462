/* Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), not served here: nothing is fetched. */
package jp.co.imobile.sdkads.android;

public interface ImobileSdkAdListener {
    default void onAdReadyCompleted() {}

    default void onAdShowCompleted() {}

    default void onAdCliclkCompleted() {}

    default void onAdCloseCompleted() {}

    default void onFailed(FailNotificationReason reason) {}
}
