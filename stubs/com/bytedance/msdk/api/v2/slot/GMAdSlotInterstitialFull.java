/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    boolean bidNotify;

    public static class Builder {
        private final GMAdSlotInterstitialFull mSlot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            mSlot.baiduOption = option;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            mSlot.gdtOption = option;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mSlot.width = width;
            mSlot.height = height;
            return this;
        }

        public Builder setVolume(float volume) {
            mSlot.volume = volume;
            return this;
        }

        public Builder setUserID(String userId) {
            mSlot.userId = userId;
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

        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            mSlot.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return mSlot;
        }
    }
}
