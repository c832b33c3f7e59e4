/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.StandInAds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad of gm_ads.json: its getters read the ad's fields.
 */
public class GMNativeAd {
    private final Context mContext;
    private final JSONObject mAd;
    private GMNativeAdListener mListener;
    private GMDislikeCallback mDislikeCallback;
    private GMVideoListener mVideoListener;
    private View mExpressView;
    private boolean mShown;

    GMNativeAd(Context context, JSONObject ad) {
        mContext = context;
        mAd = ad;
    }

    public int getAdImageMode() {
        return mAd.optInt("imageMode");
    }

    public boolean isExpressAd() {
        return mAd.optBoolean("express");
    }

    public View getAdLogoView() {
        return null;
    }

    public int getAdNetworkPlatformId() {
        return mAd.optInt("platformId");
    }

    public boolean hasDislike() {
        return mAd.optBoolean("dislike");
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        mDislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        mListener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        mVideoListener = listener;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(mAd.optString("preEcpm"));
    }

    public String getTitle() {
        return mAd.optString("title");
    }

    public String getDescription() {
        return mAd.optString("description");
    }

    public String getSource() {
        return mAd.optString("source");
    }

    public String getActionText() {
        return mAd.optString("actionText");
    }

    public String getIconUrl() {
        return mAd.optString("iconUrl", null);
    }

    public String getImageUrl() {
        return mAd.optString("imageUrl", null);
    }

    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        JSONArray list = mAd.optJSONArray("imageList");
        for (int i = 0; list != null && i < list.length(); i++) {
            images.add(list.optString(i));
        }
        return images;
    }

    public int getInteractionType() {
        return mAd.optInt("interactionType");
    }

    /**
     * The click and creative views report clicks; the ad reports its show once.
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             GMViewBinder viewBinder) {
        // This stub ignores container and viewBinder and wires the click listeners itself, while
        // the real SDK uses them to bind the ad's views.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> mListener.onAdClick());
            }
        }
        reportShow();
    }

    private void reportShow() {
        if (!mShown) {
            mShown = true;
            StandInAds.post(() -> mListener.onAdShow());
        }
    }

    /**
     * An express ad renders itself: a plain view with its title, and a dislike button when it has
     * dislike.
     */
    public void render() {
        mExpressView = StandInAds.adView(mContext, mAd, hasDislike() ? "Dislike" : null,
                () -> mDislikeCallback.onSelected(0, "Dislike"), () -> mListener.onAdClick());
        StandInAds.post(() -> ((GMNativeExpressAdListener) mListener).onRenderSuccess(-1, -2));
        reportShow();
    }

    public View getExpressView() {
        return mExpressView;
    }
}
