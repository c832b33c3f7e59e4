/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    private final Map<String, Object> mCustomData;

    public RewardItem(Map<String, Object> customData) {
        mCustomData = customData;
    }

    public Map<String, Object> getCustomData() {
        return mCustomData;
    }
}
