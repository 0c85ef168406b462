/* Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), not served here: nothing is fetched. */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_DELIVERY_AD,
    NETWORK,
    NETWORK_NOT_READY,
    AUTHORITY,
    UNKNOWN,
}
