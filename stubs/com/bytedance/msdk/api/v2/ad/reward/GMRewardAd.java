/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.StandInAds;
import com.bytedance.msdk.api.v2.StandInFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd extends StandInFullScreenAd {
    private GMRewardedAdListener mListener;

    public GMRewardAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoLoadFail, callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    /**
     * Shows the video; it plays to its end at once and the reward is verified with a new transId,
     * or with no custom data where the ad has "noCustomData".
     */
    public void showRewardAd(Activity activity) {
        mReady = false;
        StandInAds.showFullScreen(activity, mAd,
                () -> mListener.onRewardClick(), () -> mListener.onRewardedAdClosed());
        mListener.onRewardedAdShow();
        StandInAds.post(() -> {
            mListener.onVideoComplete();
            Map<String, Object> customData = new HashMap<>();
            customData.put("transId", UUID.randomUUID().toString());
            mListener.onRewardVerify(new RewardItem(mAd.optBoolean("noCustomData") ? null : customData));
        });
    }
}
