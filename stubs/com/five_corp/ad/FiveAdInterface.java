/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    void loadAdAsync();

    /** Same as loadAdAsync. */
    default void loadAd() {
        loadAdAsync();
    }

    FiveAdState getState();
}
