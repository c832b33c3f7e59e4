/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    String mAppId;
    boolean mDebug;

    public static class Builder {
        private final GMAdConfig mConfig = new GMAdConfig();

        public Builder setAppId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public GMAdConfig build() {
            return mConfig;
        }
    }
}
