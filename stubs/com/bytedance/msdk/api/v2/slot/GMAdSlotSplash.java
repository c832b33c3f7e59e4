/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    boolean splashPreLoad;
    public int timeOut;

    public static class Builder {
        private final GMAdSlotSplash mSlot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            mSlot.width = width;
            mSlot.height = height;
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            mSlot.splashPreLoad = preLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            mSlot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            mSlot.volume = volume;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            mSlot.timeOut = timeOut;
            return this;
        }

        public GMAdSlotSplash build() {
            return mSlot;
        }
    }
}
