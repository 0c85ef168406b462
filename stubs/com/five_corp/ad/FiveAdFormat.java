/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT,
    IN_FEED,
    VIDEO_REWARD,
}
