/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    private final String mAppId;
    private final String mPlacementId;

    public PangleNetworkRequestInfo(String appId, String placementId) {
        mAppId = appId;
        mPlacementId = placementId;
    }
}
