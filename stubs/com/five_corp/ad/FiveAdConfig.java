/* Stand-in for the Five ad SDK (com.five_corp.ad, 2.x FiveAdListener API), not served here: nothing is fetched. */
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String appId;
    public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
