/* Stand-in for the AD GENERATION SDK (com.socdm.d.adgeneration), not served here: nothing is fetched. */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        EXCEED_LIMIT,
        NEED_CONNECTION,
        UNKNOWN,
    }
}
