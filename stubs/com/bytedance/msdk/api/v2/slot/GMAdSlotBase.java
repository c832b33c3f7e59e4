/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

/**
 * What the slots share; each slot's Builder holds what it is given here.
 */
public class GMAdSlotBase {
    GMAdSlotBaiduOption baiduOption;
    GMAdSlotGDTOption gdtOption;
    int width;
    int height;
    boolean muted;
    float volume;
    String userId;
    Map<String, String> customData;
    String rewardName;
    int rewardAmount;
    int orientation;
}
