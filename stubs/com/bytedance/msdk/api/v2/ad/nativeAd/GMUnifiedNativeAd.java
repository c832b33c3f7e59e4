/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context mContext;
    private final String mCodeId;

    public GMUnifiedNativeAd(Context context, String codeId) {
        mContext = context;
        mCodeId = codeId;
    }

    /**
     * Answers with at most the slot's ad count of the code id's ads.
     */
    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        StandInAds.post(() -> {
            List<JSONObject> found = StandInAds.find(mCodeId);
            if (found.isEmpty()) {
                callback.onAdLoadedFail(StandInAds.noFill(mCodeId));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < found.size() && i < adSlot.adCount; i++) {
                ads.add(new GMNativeAd(mContext, found.get(i)));
            }
            callback.onAdLoaded(ads);
        });
    }
}
