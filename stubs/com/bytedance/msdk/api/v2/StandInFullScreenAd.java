/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

/**
 * What the stand-in's interstitial and reward ads share: one ad of the code id, ready from its
 * cached callback until it is shown.
 */
public abstract class StandInFullScreenAd {
    private final String mCodeId;
    protected JSONObject mAd;
    protected boolean mReady;

    protected StandInFullScreenAd(String codeId) {
        mCodeId = codeId;
    }

    protected void load(Consumer<AdError> onFail, Runnable onLoad, Runnable onCached) {
        StandInAds.post(() -> {
            List<JSONObject> ads = StandInAds.find(mCodeId);
            if (ads.isEmpty()) {
                onFail.accept(StandInAds.noFill(mCodeId));
                return;
            }
            mAd = ads.get(0);
            onLoad.run();
            mReady = true;
            onCached.run();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return mAd == null ? null : new GMAdEcpmInfo(mAd.optString("preEcpm"));
    }
}
