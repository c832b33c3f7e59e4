/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import org.json.JSONObject;

import java.util.List;

/**
 * This stub's loadAd ignores the slot and builds its banner from the code id's first ad in
 * gm_ads.json, where the real SDK requests a banner from its ad networks.
 */
public class GMBannerAd {
    private final Activity mActivity;
    private final String mCodeId;
    private GMBannerAdListener mListener;
    private View mBannerView;

    public GMBannerAd(Activity activity, String codeId) {
        mActivity = activity;
        mCodeId = codeId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        StandInAds.post(() -> {
            List<JSONObject> ads = StandInAds.find(mCodeId);
            if (ads.isEmpty()) {
                callback.onAdFailedToLoad(StandInAds.noFill(mCodeId));
                return;
            }
            mBannerView = StandInAds.adView(mActivity, ads.get(0), null, null, () -> mListener.onAdClicked());
            mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    mListener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return mBannerView;
    }

    public void destroy() {
        if (mBannerView != null && mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
        mBannerView = null;
    }
}
