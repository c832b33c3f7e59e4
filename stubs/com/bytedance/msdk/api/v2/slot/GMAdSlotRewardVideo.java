/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotRewardVideo extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotRewardVideo mSlot = new GMAdSlotRewardVideo();

        public Builder setMuted(boolean muted) {
            mSlot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            mSlot.volume = volume;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            mSlot.gdtOption = option;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            mSlot.baiduOption = option;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            mSlot.customData = customData;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mSlot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mSlot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            mSlot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return mSlot;
        }
    }
}
