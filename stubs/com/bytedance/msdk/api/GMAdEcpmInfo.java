/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String mPreEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        mPreEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return mPreEcpm;
    }
}
