/*
 * Declares what AgentBridge calls on one agent: init once at register, then for each ad type a
 * cache call, a has-cache check and a show call, plus two flags that the bridge sets and clears.
 * When the bridge caches again it checks and loads only the Interstitial, RVideo and Msg types;
 * banners are shown through it one agent at a time.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One ad platform's agent, as AgentBridge drives it. Each JSONObject is the ad type's config
 * ("codeId", "adSid", and for shows "positionName").
 */
public interface CacheAdUtil {
    void init(JSONObject jsonObject);

    void cacheInterstitialAd(JSONObject jsonObject);

    boolean hasInterstitialCache();

    void showInterstitial(String positionName, InterstitialCallback callback);

    void cacheRewardVideo(JSONObject jsonObject);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void cacheBanner(JSONObject jsonObject);

    boolean hasBannerCache();

    void showBanner(JSONObject jsonObject, ViewGroup viewGroup, FrameLayout bannerContainer);

    void destroyBanner();

    void cacheMessageAd(JSONObject jsonObject);

    boolean hasMessageCache();

    void showMessageAd(JSONObject jsonObject, FrameLayout messageContainer, MessageCallback callback);

    void destroyMessageAd();

    void showSplash(JSONObject jsonObject);

    /**
     * AgentBridge.cacheAd(platform, type) sets this before its one retry and returns without
     * loading while it stays set; resetTryCache is the bridge's only call that clears it.
     */
    boolean getTryCache();

    void setTryCache(boolean tryCache);

    /**
     * Marks an agent as already tried in the current banner round; showBanner skips such agents
     * and clears every agent's flag once none is left.
     */
    boolean getTryShow();

    void setTryShow(boolean tryShow);

    double getInterstitialEcpm();

    double getRewardVideoEcpm();
}
