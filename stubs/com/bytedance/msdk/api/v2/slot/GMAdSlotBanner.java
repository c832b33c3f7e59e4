/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    int bannerSize;
    boolean allowShowCloseBtn;

    public static class Builder {
        private final GMAdSlotBanner mSlot = new GMAdSlotBanner();

        public Builder setBannerSize(int bannerSize) {
            mSlot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mSlot.width = width;
            mSlot.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            mSlot.allowShowCloseBtn = allow;
            return this;
        }

        public GMAdSlotBanner build() {
            return mSlot;
        }
    }
}
