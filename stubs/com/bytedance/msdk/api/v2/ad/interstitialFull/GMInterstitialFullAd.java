/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandInAds;
import com.bytedance.msdk.api.v2.StandInFullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * This stub ignores the load slot and never calls onInterstitialFullShowFail, unlike the real SDK,
 * which can report a failed show.
 */
public class GMInterstitialFullAd extends StandInFullScreenAd {
    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, callback::onInterstitialFullAdLoad,
                callback::onInterstitialFullCached);
    }

    public void showAd(Activity activity) {
        mReady = false;
        StandInAds.showFullScreen(activity, mAd,
                () -> mListener.onInterstitialFullClick(), () -> mListener.onInterstitialFullClosed());
        mListener.onInterstitialFullShow();
    }
}
