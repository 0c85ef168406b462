/* Stand-in for the AD GENERATION SDK (com.socdm.d.adgeneration), not served here: nothing is fetched. */
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {}
}
