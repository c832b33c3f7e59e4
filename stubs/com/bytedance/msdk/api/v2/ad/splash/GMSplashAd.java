/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import org.json.JSONObject;

import java.util.List;

public class GMSplashAd {
    /** How long a shown splash stays before it dismisses itself. */
    public static final int SHOW_MILLIS = 3000;
    private final Activity mActivity;
    private final String mCodeId;
    private GMSplashAdListener mListener;
    private JSONObject mAd;
    private boolean mAnswered;
    private boolean mClosed;

    public GMSplashAd(Activity activity, String codeId) {
        mActivity = activity;
        mCodeId = codeId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        mListener = listener;
    }

    /**
     * Waits for the mediation config; if it has not loaded within the slot's timeout, the load
     * times out.
     */
    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo info, GMSplashAdLoadCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            StandInAds.post(() -> answer(callback));
            return;
        }
        GMMediationAdSdk.registerConfigCallback(() -> {
            if (!mAnswered) {
                answer(callback);
            }
        });
        StandInAds.postDelayed(() -> {
            if (!mAnswered) {
                mAnswered = true;
                callback.onAdLoadTimeout();
            }
        }, adSlot.timeOut);
    }

    private void answer(GMSplashAdLoadCallback callback) {
        mAnswered = true;
        List<JSONObject> ads = StandInAds.find(mCodeId);
        if (ads.isEmpty()) {
            callback.onSplashAdLoadFail(StandInAds.noFill(mCodeId));
            return;
        }
        mAd = ads.get(0);
        callback.onSplashAdLoadSuccess();
    }

    /**
     * Shows the splash with a skip button; it dismisses itself after SHOW_MILLIS.
     */
    public void showAd(ViewGroup container) {
        container.addView(StandInAds.adView(mActivity, mAd, "Skip", () -> close(true), () -> mListener.onAdClicked()),
                new ViewGroup.LayoutParams(-1, -1));
        mListener.onAdShow();
        StandInAds.postDelayed(() -> close(false), SHOW_MILLIS);
    }

    private void close(boolean skipped) {
        if (mClosed) {
            return;
        }
        mClosed = true;
        if (skipped) {
            mListener.onAdSkip();
        } else {
            mListener.onAdDismiss();
        }
    }

    public void destroy() {
        mClosed = true;
    }
}
