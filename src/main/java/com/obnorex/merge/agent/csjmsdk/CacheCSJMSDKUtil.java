/*
 * Adapts the mediation SDK (GMMediationAdSdk) to CacheAdUtil for interstitial, reward-video,
 * banner, native message and splash ads. For each format, a cache or show call stores a code id
 * and an adSid, then loads right away if the SDK config is ready, or else registers a config
 * callback that loads later. Load callbacks count requests and fills in AdOperateManager and tell
 * AgentBridge of failures (cacheAd with platform and format) or successes (resetTryCache,
 * resetTryShow). Show calls store the position name and the caller's callback, which the SDK
 * listeners read later to report show, click, close and reward, with eCPM taken as preEcpm divided
 * by 100. All formats share mPositionName, so the last call to set it wins.
 */
package com.obnorex.merge.agent.csjmsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csjmsdk.activity.SplashActivity;
import com.obnorex.merge.agent.csjmsdk.util.GMAdManagerHolder;
import com.obnorex.merge.agent.csjmsdk.util.UIUtils;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds at most one live ad object per format. Each load builds a new object and drops the old
 * one, so listeners and eCPM getters always refer to the latest load.
 */
public class CacheCSJMSDKUtil implements CacheAdUtil {
    /**
     * Native ads from the latest successful message load. showMessageAd takes them from the front
     * one at a time. A new load replaces the whole list, so ads not yet shown are dropped.
     */
    List<GMNativeAd> mAds;
    /**
     * Static, so one value is shared by every instance through setDebug and getDebug.
     */
    private static boolean mCSJDebug = false;
    /**
     * Callback from the latest showRewardVideo call. The reward listener null-checks it on every
     * event, so events before any show call go only to the log and AgentBridge.
     */
    private RewardVideoCallback rewardCallback;
    /**
     * Callback from the latest showInterstitial call, read the same null-checked way by the
     * interstitial listener.
     */
    private InterstitialCallback interstitialCallback;
    /**
     * These flags are set by the interstitial and the reward-video load callbacks, each by its own
     * format, and the show methods clear them. Each has-cache check also asks the ad object's
     * isReady().
     */
    boolean loadSuccess;
    boolean rewardLoadSuccess;
    private String mBannerCodeId;
    /**
     * Parent for the banner view. Its children are cleared on both load success and load failure,
     * so it holds at most the one banner that just loaded.
     */
    FrameLayout mBannerContainer;
    /**
     * Parent view given to showBanner. It is handed back to AgentBridge.showBanner when a banner
     * load fails.
     */
    ViewGroup mFrameLayout;
    private String mFullVideoCodeId;
    GMInterstitialFullAd mGMInterstitialFullAd;
    private String mMessageCodeId;
    FrameLayout mMessageContainer;
    /**
     * Last eCPM parsed for a message ad, written by bindData and by the express onAdShow. When
     * preEcpm is missing or empty, the earlier value stays and is what showAdMessage reports.
     */
    double mMessageEcpm;
    /**
     * Position name shared by every format. Each show call overwrites it, so a late event from one
     * format is counted under whichever position was set last.
     */
    private String mPositionName;
    private String mRewardCodeId;
    private GMUnifiedNativeAd mTTAdNative;
    private GMBannerAd mTTBannerViewAd;
    /**
     * Plain flags kept for the caller through getTryCache/setTryCache and getTryShow/setTryShow.
     * No code here reads them.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    MessageCallback messageCallback;
    int messageViewX;
    int messageViewY;
    GMRewardAd mttRewardAd;
    /**
     * Vertical placement for message ads, read both in showMessageAd and in the express
     * onRenderSuccess: 0 means top, any other value means bottom.
     */
    int topOrBottom;
    /**
     * The splash's ad sid, set by showSplash. Each other format keeps its own, set by its cache or
     * banner call, and its counters read it when their callback fires.
     */
    private String mAdSid;
    private String mFullVideoAdSid;
    private String mRewardAdSid;
    private String mBannerAdSid;
    private String mMessageAdSid;

    /**
     * There are four config callbacks, one per format, and each calls its own loader once the SDK
     * config arrives. The loader reads the code id and adSid fields at that moment, so a later
     * cache call made before the config arrives changes what gets loaded.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load ad 在config 回调中加载广告");
            CacheCSJMSDKUtil.this.loadTTFullVideoAd();
        }
    };
    private GMSettingConfigCallback mRewardSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load reward ad 在config 回调中加载广告");
            CacheCSJMSDKUtil.this.loadRewardVideo();
        }
    };
    private GMSettingConfigCallback mBannerSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load banner ad 在config 回调中加载广告");
            CacheCSJMSDKUtil.this.loadBannerAd();
        }
    };
    private GMSettingConfigCallback mMessageSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load message ad 在config 回调中加载广告");
            CacheCSJMSDKUtil.this.loadListAd();
        }
    };

    /**
     * Static setter, so the flag applies to all instances at once.
     */
    public static void setDebug(boolean useDebug) {
        mCSJDebug = useDebug;
    }

    public static boolean getDebug() {
        return mCSJDebug;
    }

    /**
     * Starts the SDK with the current activity and the "appId" string from the JSON. Every cache
     * method checks GMAdManagerHolder.hasInit() and returns early until this has run.
     */
    @Override
    public void init(JSONObject jsonObject) {
        GMAdManagerHolder.init(SdkInfo.getActivity(), jsonObject.optString("appId"));
    }

    /**
     * The SDK config must be present before an ad can be loaded. If it is, the interstitial loads
     * now. If not, mSettingConfigCallback does the load when the config arrives.
     */
    private void loadAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadTTFullVideoAd();
            return;
        }
        LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
        GMMediationAdSdk.registerConfigCallback(this.mSettingConfigCallback);
    }

    /**
     * Before init the call returns without storing ids or counting a request. After init the code
     * id and adSid are stored first, because the loader and its counters read these fields.
     */
    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        if (!GMAdManagerHolder.hasInit()) {
            return;
        }
        mFullVideoCodeId = jsonObject.optString("codeId");
        mFullVideoAdSid = jsonObject.optString("adSid");
        loadAdWithCallback();
    }

    /**
     * A new GMInterstitialFullAd is built for every load, so an older ad that has not been shown
     * is dropped. The listener is attached before loadAd so that no event is missed, and the
     * request is counted only after loadAd has been called.
     */
    public void loadTTFullVideoAd() {
        mGMInterstitialFullAd = new GMInterstitialFullAd(SdkInfo.getActivity(), mFullVideoCodeId);
        mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                LogInfo.info("广告展示");
                AdOperateManager.getInstance().countShow(CacheCSJMSDKUtil.this.mPositionName, mFullVideoAdSid);
                // eCPM is read from getShowEcpm when the ad is shown. The preEcpm string is
                // divided by 100, so "1250" gives 12.5. A null info object or an empty string
                // leaves 0.0.
                GMAdEcpmInfo ecpm = mGMInterstitialFullAd.getShowEcpm();
                double dEcpm = 0.0d;
                if (ecpm != null) {
                    String ecpmStr = ecpm.getPreEcpm();
                    if (!TextUtils.isEmpty(ecpmStr)) {
                        dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                    }
                }
                // AgentBridge gets the eCPM before the caller's callback, and both get the same
                // value.
                AgentBridge.showAdInterstitial(dEcpm);
                if (interstitialCallback != null) {
                    interstitialCallback.onAdShow(dEcpm);
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogInfo.error("onInterstitialFullShowFail:" + adError.code + adError.message);
                if (interstitialCallback != null) {
                    interstitialCallback.onFail(adError.message);
                }
            }

            @Override
            public void onInterstitialFullClick() {
                LogInfo.info("广告被点击");
                // Clicks are counted under the position and the interstitial adSid that are
                // current when the click happens.
                AdOperateManager.getInstance().countClick(CacheCSJMSDKUtil.this.mPositionName, mFullVideoAdSid);
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }
                AgentBridge.clickAdInterstitial();
            }

            @Override
            public void onInterstitialFullClosed() {
                LogInfo.info("广告关闭");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed();
                }
                // After the caller's onAdClosed, AgentBridge.cacheAd() with no arguments runs, and
                // then adClose is told the format "Interstitial".
                AgentBridge.cacheAd();
                AgentBridge.adClose("Interstitial");
            }

            @Override
            public void onAdOpened() {
                LogInfo.info("onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                LogInfo.info("onAdLeftApplication");
            }

            @Override
            public void onVideoComplete() {
                LogInfo.info("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogInfo.info("onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                LogInfo.info("onSkippedVideo");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> dataMap = rewardItem.getCustomData();
                if (dataMap != null) {
                    String adnName = (String) dataMap.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            break;
                        default:
                            break;
                    }
                }
                LogInfo.info("onRewardVerify");
            }
        });
        Map map = new HashMap();
        // The slot asks for a 600 x 600 image, volume 0.5, and a user id made from the app id and
        // the user id joined by "_". For example, "a1" and "u9" give "a1_u9". It also sets a
        // reward of 3 "金币" and turns on bid notify.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setImageAdSize(600, 600).setVolume(0.5f).setUserID(SdkManager.getAppId() + "_" + SdkManager.getWeixinUserId()).setCustomData(map).setRewardName("金币").setRewardAmount(3).setOrientation(1).setBidNotify(true).build();
        mGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // A failed load clears loadSuccess and reports this platform and format to
                // AgentBridge.cacheAd.
                loadSuccess = false;
                AgentBridge.cacheAd("CSJMSDK", "Interstitial");
                LogInfo.info("load fullVideo ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogInfo.info("load fullVideo ad success !");
            }

            @Override
            public void onInterstitialFullCached() {
                // Only a cached ad counts as filled. This callback sets the flag, counts the fill
                // and clears the try-cache state for this platform and format.
                loadSuccess = true;
                AdOperateManager.getInstance().countFill(mFullVideoAdSid);
                AgentBridge.resetTryCache("CSJMSDK", "Interstitial");
                LogInfo.info("onFullVideoCached 全屏视频缓存成功");
            }
        });
        AdOperateManager.getInstance().countRequest(mFullVideoAdSid);
    }

    @Override
    public boolean hasInterstitialCache() {
        // All three checks must pass: the flag set by the cached callback, an ad object, and the
        // SDK's own isReady.
        return this.loadSuccess && this.mGMInterstitialFullAd != null && this.mGMInterstitialFullAd.isReady();
    }

    /**
     * The position and callback are stored even when no ad is ready. In that case nothing is shown
     * and no callback method is called. When an ad is ready, the flag is cleared before showAd, so
     * a second call cannot show the same ad again.
     */
    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        this.mPositionName = positionName;
        this.interstitialCallback = callback;
        if (this.loadSuccess && this.mGMInterstitialFullAd != null && this.mGMInterstitialFullAd.isReady()) {
            this.loadSuccess = false;
            this.mGMInterstitialFullAd.showAd(SdkInfo.getActivity());
        }
    }

    /**
     * This is the reward-video form of loadAdWithCallback. It uses mRewardSettingConfigCallback
     * when the config is not yet present.
     */
    private void loadRewardAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load reward ad 当前config配置存在，直接加载广告");
            loadRewardVideo();
            return;
        }
        LogInfo.info("load reward ad 当前config配置不存在，正在请求config配置....");
        GMMediationAdSdk.registerConfigCallback(this.mRewardSettingConfigCallback);
    }

    /**
     * Like cacheInterstitialAd: it returns early before init, and it stores the reward code id and
     * adSid before loading.
     */
    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {
        if (!GMAdManagerHolder.hasInit()) {
            return;
        }
        mRewardCodeId = jsonObject.optString("codeId");
        mRewardAdSid = jsonObject.optString("adSid");
        loadRewardAdWithCallback();
    }

    /**
     * Each call builds a new GMRewardAd that replaces the previous one. The listener reads
     * mttRewardAd when an event fires, so events from an older ad read the newest object's eCPM.
     */
    private void loadRewardVideo() {
        mttRewardAd = new GMRewardAd(SdkInfo.getActivity(), mRewardCodeId);
        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                LogInfo.info("rewardVideoAdShow:" + mttRewardAd);
                GMAdEcpmInfo ecpm = mttRewardAd.getShowEcpm();
                double dEcpm = 0.0d;
                if (ecpm != null) {
                    String ecpmStr = ecpm.getPreEcpm();
                    if (!TextUtils.isEmpty(ecpmStr)) {
                        dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                    }
                }
                LogInfo.info("show ecpm:" + dEcpm);
                // Unlike the interstitial, AgentBridge and the callback are told first and the
                // show is counted after them.
                AgentBridge.showAdRewardVideo(dEcpm);
                if (rewardCallback != null) {
                    rewardCallback.onAdShow(dEcpm);
                }
                AdOperateManager.getInstance().countShow(CacheCSJMSDKUtil.this.mPositionName, mRewardAdSid);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                LogInfo.info("rewardVideoAd show fail");
                if (rewardCallback != null) {
                    // Show failures are passed on as onVideoError with code 0 and the SDK message.
                    rewardCallback.onVideoError(0, adError.message);
                }
            }

            @Override
            public void onRewardClick() {
                LogInfo.info("rewardVideoAd click");
                if (rewardCallback != null) {
                    rewardCallback.onAdClick();
                }
                AdOperateManager.getInstance().countClick(CacheCSJMSDKUtil.this.mPositionName, mRewardAdSid);
                AgentBridge.clickAdRewardVideo();
            }

            @Override
            public void onRewardedAdClosed() {
                LogInfo.info("rewardVideoAd close");
                // The order is AgentBridge.cacheAd(), then adClose("RVideo"), then the caller's
                // onAdClose.
                AgentBridge.cacheAd();
                AgentBridge.adClose("RVideo");
                if (rewardCallback != null) {
                    rewardCallback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                LogInfo.info("rewardVideoAd complete");
                if (rewardCallback != null) {
                    rewardCallback.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                LogInfo.info("rewardVideoAd error");
                if (rewardCallback != null) {
                    // Playback errors carry no SDK detail here, so code 0 and the literal text
                    // "null" are passed on.
                    rewardCallback.onVideoError(0, "null");
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The reward is passed on only when a callback is set. The eCPM is read again from
                // the current ad, with the same divide-by-100 rule as on show.
                LogInfo.info("onRewardVerify:" + mttRewardAd);
                if (rewardCallback != null) {
                    double dEcpm = 0.0d;
                    GMAdEcpmInfo ecpm = mttRewardAd.getShowEcpm();
                    if (ecpm != null) {
                        String ecpmStr = ecpm.getPreEcpm();
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                        }
                    }
                    LogInfo.info("reward ecpm:" + dEcpm);
                    // transId from the reward's custom data goes to the callback, together with
                    // the position name from the latest showRewardVideo call. Without custom data
                    // the transId is null.
                    Map<String, Object> customData = rewardItem.getCustomData();
                    String transId = customData != null ? (String) customData.get("transId") : null;
                    rewardCallback.onReward(mPositionName, transId, dEcpm);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogInfo.info("rewardVideoAd has onSkippedVideo");
            }
        });
        Map map = new HashMap();
        // The "pangle" custom data entry depends on the API level. On API 29 (Q) and above it is
        // "oaid_" followed by the OAID, and below that it is "imei_" followed by the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            map.put("pangle", "oaid_" + SdkManager.getOAID());
        } else {
            map.put("pangle", "imei_" + SdkManager.getImei());
        }
        // The reward slot is muted at volume 0 and sends the custom data map built above. It uses
        // the same user id format and the same reward of 3 "金币" as the interstitial.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0.0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setCustomData(map).setRewardName("金币").setRewardAmount(3).setUserID(SdkManager.getAppId() + "_" + SdkManager.getWeixinUserId()).setOrientation(1).build();
        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                rewardLoadSuccess = false;
                // On failure, this platform and format are reported to AgentBridge, and
                // rewardLoadSuccess goes false.
                AgentBridge.cacheAd("CSJMSDK", "RVideo");
                LogInfo.info("load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogInfo.info("load RewardVideo ad success:" + mttRewardAd);
                if (mttRewardAd != null) {
                    double dEcpm = 0.0d;
                    GMAdEcpmInfo ecpm = mttRewardAd.getShowEcpm();
                    if (ecpm != null) {
                        String ecpmStr = ecpm.getPreEcpm();
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                        }
                    }
                    LogInfo.info("load ecpm:" + dEcpm);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Only a cached reward video sets the flag, counts the fill and clears the
                // try-cache state for "RVideo".
                rewardLoadSuccess = true;
                AdOperateManager.getInstance().countFill(mRewardAdSid);
                AgentBridge.resetTryCache("CSJMSDK", "RVideo");
                LogInfo.info("onRewardVideoCached 激励视频缓存成功");
            }
        });
        AdOperateManager.getInstance().countRequest(mRewardAdSid);
    }

    @Override
    public boolean hasRewardVideoCache() {
        // Logs the flag together with isReady (or just the flag when no ad exists) before the same
        // three-part check that showRewardVideo uses.
        if (mttRewardAd != null) {
            LogInfo.info("loadSuccess:" + this.rewardLoadSuccess + " mttRewardAd.isReady():" + mttRewardAd.isReady());
        } else {
            LogInfo.info("loadSuccess:" + this.rewardLoadSuccess);
        }
        return this.rewardLoadSuccess && mttRewardAd != null && mttRewardAd.isReady();
    }

    /**
     * Same contract as showInterstitial: position and callback are stored, the flag is cleared
     * before showRewardAd, and when nothing is ready the call returns without calling the
     * callback.
     */
    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
        this.mPositionName = positionName;
        this.rewardCallback = callback;
        if (this.rewardLoadSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            this.rewardLoadSuccess = false;
            mttRewardAd.showRewardAd(SdkInfo.getActivity());
        }
    }

    /**
     * Unlike the cache methods, this does not check GMAdManagerHolder.hasInit(). It stores the ids
     * and both views before loading, because the load callbacks read them.
     */
    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup viewGroup, FrameLayout bannerContainer) {
        mBannerCodeId = jsonObject.optString("codeId");
        mPositionName = jsonObject.optString("positionName");
        mBannerAdSid = jsonObject.optString("adSid");
        mFrameLayout = viewGroup;
        mBannerContainer = bannerContainer;
        loadBannerAdWithCallback();
    }

    /**
     * Does nothing. Banners are loaded only on show, so hasBannerCache returns true without
     * checking anything.
     */
    @Override
    public void cacheBanner(JSONObject jsonObject) {
    }

    /**
     * This is the banner form of loadAdWithCallback. It uses mBannerSettingConfigCallback when the
     * config is not yet present.
     */
    private void loadBannerAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load banner ad 当前config配置存在，直接加载广告");
            loadBannerAd();
            return;
        }
        LogInfo.info("load banner ad 当前config配置不存在，正在请求config配置....");
        GMMediationAdSdk.registerConfigCallback(this.mBannerSettingConfigCallback);
    }

    /**
     * Unlike the other formats, the request is counted before the ad object is built. Each call
     * replaces mTTBannerViewAd, and the shared ttAdBannerListener is attached before loadAd.
     */
    private void loadBannerAd() {
        AdOperateManager.getInstance().countRequest(mBannerAdSid);
        mTTBannerViewAd = new GMBannerAd(SdkInfo.getActivity(), mBannerCodeId);
        mTTBannerViewAd.setAdBannerListener(this.ttAdBannerListener);
        // Requests a 320 x 50 image with a close button allowed.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder().setBannerSize(6).setImageAdSize(320, 50).setAllowShowCloseBtn(true).build();
        mTTBannerViewAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogInfo.info("load banner ad error : " + adError.code + ", " + adError.message);
                // The container is cleared, and the position name and the parent view from
                // showBanner are handed back to AgentBridge.showBanner.
                mBannerContainer.removeAllViews();
                AgentBridge.showBanner(CacheCSJMSDKUtil.this.mPositionName, CacheCSJMSDKUtil.this.mFrameLayout);
            }

            @Override
            public void onAdLoaded() {
                AdOperateManager.getInstance().countFill(mBannerAdSid);
                // Banners are shown rather than cached, so success resets the try-show state
                // instead of the try-cache state.
                AgentBridge.resetTryShow("CSJMSDK", "Banner");
                // Old children are removed first, so only the new banner stays. If destroyBanner
                // has run, mTTBannerViewAd is null and no view is added.
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        // The banner keeps its own size and is centered in the container.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        bannerView.setLayoutParams(params);
                        mBannerContainer.addView(bannerView);
                    }
                }
                LogInfo.info("banner load success ");
            }
        });
    }

    @Override
    public boolean hasBannerCache() {
        return true;
    }

    /**
     * A field initializer, so it exists as soon as the object is built and is already set when
     * loadBannerAd first runs. Only clicks and shows are counted, under the banner adSid.
     */
    GMBannerAdListener ttAdBannerListener = new GMBannerAdListener() {
        @Override
        public void onAdOpened() {
            LogInfo.info("banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            LogInfo.info("banner onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            LogInfo.info("banner onAdClosed");
        }

        @Override
        public void onAdClicked() {
            LogInfo.info("banner onAdClicked");
            AdOperateManager.getInstance().countClick(CacheCSJMSDKUtil.this.mPositionName, mBannerAdSid);
        }

        @Override
        public void onAdShow() {
            LogInfo.info("banner onAdShow");
            AdOperateManager.getInstance().countShow(CacheCSJMSDKUtil.this.mPositionName, mBannerAdSid);
        }

        @Override
        public void onAdShowFail(AdError adError) {
            LogInfo.info("banner onAdShowFail:" + adError.message);
        }
    };

    @Override
    public void destroyBanner() {
        // Destroys the SDK banner and drops the reference, so a second call does nothing.
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
            mTTBannerViewAd = null;
        }
    }

    /**
     * Like the other cache methods: it returns early before init and stores the message code id
     * and adSid that loadListAd reads.
     */
    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        if (!GMAdManagerHolder.hasInit()) {
            return;
        }
        mMessageCodeId = jsonObject.optString("codeId");
        mMessageAdSid = jsonObject.optString("adSid");
        loadListAdWithCallback();
    }

    @Override
    public void destroyMessageAd() {
    }

    @Override
    public boolean hasMessageCache() {
        // True while at least one loaded native ad has not yet been taken by showMessageAd.
        return this.mAds != null && this.mAds.size() > 0;
    }

    /**
     * Static values passed as Intent extras by showSplash. Until this is called, both are null and
     * are sent as null extras.
     */
    public static void setCSJAppIdPlacementId(String csjAppId, String csjPlacementId) {
        mCsjAppId = csjAppId;
        mCsjPlacementId = csjPlacementId;
    }

    static String mCsjAppId;
    static String mCsjPlacementId;

    /**
     * The splash is loaded and shown by SplashActivity, so only the request is counted here. The
     * code id, position, adSid and the two static ids go in as extras.
     */
    @Override
    public void showSplash(JSONObject jsonObject) {
        String unitId = jsonObject.optString("codeId");
        mPositionName = jsonObject.optString("positionName");
        mAdSid = jsonObject.optString("adSid");
        AdOperateManager.getInstance().countRequest(mAdSid);
        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("pos_id", unitId);
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        intent.putExtra("csjAppId", mCsjAppId);
        intent.putExtra("csjPlacementId", mCsjPlacementId);
        SdkInfo.getActivity().startActivity(intent);
    }

    /**
     * This is the message form of loadAdWithCallback. It uses mMessageSettingConfigCallback when
     * the config is not yet present.
     */
    private void loadListAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadListAd();
            return;
        }
        LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
        GMMediationAdSdk.registerConfigCallback(this.mMessageSettingConfigCallback);
    }

    /**
     * Builds a new GMUnifiedNativeAd on each call. The request is counted after loadAd returns.
     */
    private void loadListAd() {
        LogInfo.info("codeId:" + mMessageCodeId);
        mTTAdNative = new GMUnifiedNativeAd(SdkInfo.getActivity(), mMessageCodeId);
        // The logo box is 40 x 13 dp in the top-right corner. The box is passed as the native logo
        // layout in the GDT option.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UIUtils.dip2px(SdkInfo.getActivity().getApplicationContext(), 40.0f), UIUtils.dip2px(SdkInfo.getActivity().getApplicationContext(), 13.0f), Gravity.TOP | Gravity.RIGHT);
        GMAdSlotGDTOption.Builder gdtBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(lp);
        // The image size is the screen width in dp by 340, and up to three ads are requested in
        // one load.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setGMAdSlotGDTOption(gdtBuilder.build()).setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()).setAdStyleType(2).setImageAdSize((int) UIUtils.getScreenWidthDp(SdkInfo.getActivity().getApplicationContext()), 340).setAdCount(3).build();
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFail(AdError adError) {
                LogInfo.info("load feed ad error : " + adError.code + ", " + adError.message);
                // A failed load reports the "Msg" format to AgentBridge and leaves any earlier
                // mAds in place.
                AgentBridge.cacheAd("CSJMSDK", "Msg");
            }

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result returns without counting a fill or telling AgentBridge
                // anything.
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("on FeedAdLoaded: ad is null!");
                    return;
                }
                LogInfo.info("message load onFeedAdLoad:" + ads.size());
                // A fresh list is filled from the result, so ads left over from an earlier load
                // are dropped.
                mAds = new ArrayList<>();
                for (GMNativeAd gmNativeAd : ads) {
                    mAds.add(gmNativeAd);
                }
                AdOperateManager.getInstance().countFill(mMessageAdSid);
                AgentBridge.resetTryCache("CSJMSDK", "Msg");
            }
        });
        AdOperateManager.getInstance().countRequest(mMessageAdSid);
    }

    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout messageContainer, MessageCallback callback) {
        messageCallback = callback;
        mPositionName = jsonObject.optString("positionName");
        topOrBottom = jsonObject.optInt("topOrBottom");
        mMessageContainer = messageContainer;
        if (mAds != null && mAds.size() > 0) {
            LogInfo.info("size:" + mAds.size());
            View adView = null;
            // Takes the first ad, so each show uses up one ad. With three loaded ads, the fourth
            // show gets onFail("no ad") unless a new load has filled the list.
            GMNativeAd ad = mAds.remove(0);
            LogInfo.info("csj msdk msg type:" + ad.getAdImageMode());
            LogInfo.info("ad.isExpressAd:" + ad.isExpressAd());
            LogInfo.error("logo:" + ad.getAdLogoView());
            LogInfo.error("platformId:" + ad.getAdNetworkPlatformId());
            // Express ads come back as null and are added later by onRenderSuccess. Image modes 2,
            // 3, 4 and 16 pick a picture layout, and modes 5 and 15 share the video layout. Any
            // other mode also gives null, so nothing is added and no callback is called.
            if (ad != null && ad.isExpressAd()) {
                adView = getExpressAdView(ad);
            } else if (ad.getAdImageMode() == 2) {
                adView = getSmallAdView(ad);
            } else if (ad.getAdImageMode() == 3) {
                adView = getLargeAdView(ad);
            } else if (ad.getAdImageMode() == 4) {
                adView = getGroupAdView(ad);
            } else if (ad.getAdImageMode() == 5) {
                adView = getVideoView(ad);
            } else if (ad.getAdImageMode() == 16) {
                adView = getVerticalAdView(ad);
            } else if (ad.getAdImageMode() == 15) {
                adView = getVideoView(ad);
            }
            if (adView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // optInt gives 0 when the key is missing, so top placement is the default. Both
                // margins come from SdkInfo in dp.
                if (topOrBottom == 0) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                params.topMargin = dip2px(SdkInfo.getMessageTopMargin());
                params.bottomMargin = dip2px(SdkInfo.getMessageBottomMargin());
                // The ad is wrapped and centered horizontally, with gravity taken from topOrBottom
                // and both margins converted from dp through dip2px.
                mMessageContainer.addView(adView, params);
            }
            return;
        }
        if (messageCallback != null) {
            messageCallback.onFail("no ad");
        }
    }

    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Holds the views that bindData fills and registers. Each subclass adds the image slot of one
     * layout, and bindData picks it by instanceof.
     */
    private static class AdViewHolder {
        Button mCreativeButton;
        TextView mDescription;
        ImageView mDislike;
        ImageView mIcon;
        RelativeLayout mLogo;
        TextView mSource;
        TextView mTitle;
        GMViewBinder viewBinder;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    /**
     * getRealSize reports the full display size in pixels, without subtracting system bars. The
     * method logs both sides and returns the height.
     */
    public static int getScreenHeightReal(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        LogInfo.info("defaultDisplay x:" + point.x + " y:" + point.y);
        return point.y;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 40 dp at density
     * 2.75 gives 110.5, which becomes 110, and 13 dp gives 36.25, which becomes 36.
     */
    public int dip2px(float dpValue) {
        float density = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) ((dpValue * density) + 0.5f);
    }

    // Express ads are rendered asynchronously and added to the container in onRenderSuccess, so this returns null.
    private View getExpressAdView(final GMNativeAd ad) {
        try {
            // A dislike handler is set only when the ad offers one. Picking a reason clears the
            // message container, calls AgentBridge.cacheAd() and then the caller's onAdClosed.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(SdkInfo.getActivity(), new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        LogInfo.error("点击 " + value);
                        if (mMessageContainer != null) {
                            mMessageContainer.removeAllViews();
                        }
                        AgentBridge.cacheAd();
                        if (messageCallback != null) {
                            messageCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogInfo.info("csjmsdk message dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    // The eCPM is parsed into mMessageEcpm before the show goes to the shared
                    // native listener. That listener then counts the show and reports this value
                    // to AgentBridge.
                    GMAdEcpmInfo ecpm = ad.getShowEcpm();
                    if (ecpm != null) {
                        String ecpmStr = ecpm.getPreEcpm();
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            mMessageEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                        }
                    }
                    LogInfo.info("express csjmsdk message onAdShow:" + mMessageEcpm);
                    mGMNativeAdListener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    LogInfo.info("csjmsdk message onAdClick");
                    mGMNativeAdListener.onAdClick();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    LogInfo.info("csjmsdk message onRenderSuccess");
                    View adView = ad.getExpressView();
                    // The view is added only if it has no parent, so a repeated render success
                    // does not add it twice. Placement matches showMessageAd.
                    if (adView != null && adView.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (topOrBottom == 0) {
                            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        } else {
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        }
                        params.topMargin = dip2px(SdkInfo.getMessageTopMargin());
                        params.bottomMargin = dip2px(SdkInfo.getMessageBottomMargin());
                        mMessageContainer.addView(adView, params);
                    }
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    LogInfo.info("csjmsdk message onRenderFail   code=" + code + ",msg=" + message);
                }
            });
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    LogInfo.info("csjmsdk message onVideoStart 模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    LogInfo.info("csjmsdk message onVideoPause 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    LogInfo.info("csjmsdk message onVideoResume 模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    LogInfo.info("csjmsdk message onVideoCompleted 模板播放完成");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoError(AdError error) {
                    LogInfo.info("csjmsdk message onVideoError 模板广告视频播放出错");
                }
            });
            // Rendering runs asynchronously and ends in onRenderSuccess or onRenderFail. Any
            // exception from the setup is printed, and the method still returns null.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private View getVerticalAdView(GMNativeAd ad) {
        // Inflated with no parent, so showMessageAd attaches it with its own layout params. The
        // binder's layout id and view ids match this layout.
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder verticalViewHolder = new VerticalAdViewHolder();
        verticalViewHolder.mTitle = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
        verticalViewHolder.mSource = (TextView) adView.findViewById(R.id.tv_listitem_ad_source);
        verticalViewHolder.mDescription = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
        verticalViewHolder.mVerticalImage = (ImageView) adView.findViewById(R.id.iv_listitem_image);
        verticalViewHolder.mIcon = (ImageView) adView.findViewById(R.id.iv_listitem_icon);
        verticalViewHolder.mDislike = (ImageView) adView.findViewById(R.id.iv_listitem_dislike);
        verticalViewHolder.mCreativeButton = (Button) adView.findViewById(R.id.btn_listitem_creative);
        verticalViewHolder.mLogo = (RelativeLayout) adView.findViewById(R.id.tt_ad_logo);
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic).titleId(R.id.tv_listitem_ad_title).descriptionTextId(R.id.tv_listitem_ad_desc).mainImageId(R.id.iv_listitem_image).iconImageId(R.id.iv_listitem_icon).callToActionId(R.id.btn_listitem_creative).sourceId(R.id.tv_listitem_ad_source).logoLayoutId(R.id.tt_ad_logo).build();
        // Binding comes first, then Glide loads the main image only when a URL exists.
        bindData(adView, verticalViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(verticalViewHolder.mVerticalImage);
        }
        return adView;
    }

    private View getVideoView(GMNativeAd ad) {
        // The video frame is given to the binder as the media view, and no image is loaded here.
        // The dislike icon uses the csj_dislike_icon id, like the large and group layouts.
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_video, null, false);
        VideoAdViewHolder videoAdViewHolder = new VideoAdViewHolder();
        videoAdViewHolder.mTitle = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
        videoAdViewHolder.mDescription = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
        videoAdViewHolder.mSource = (TextView) adView.findViewById(R.id.tv_listitem_ad_source);
        videoAdViewHolder.videoView = (FrameLayout) adView.findViewById(R.id.iv_listitem_video);
        videoAdViewHolder.mIcon = (ImageView) adView.findViewById(R.id.iv_listitem_icon);
        videoAdViewHolder.mDislike = (ImageView) adView.findViewById(R.id.csj_dislike_icon);
        videoAdViewHolder.mCreativeButton = (Button) adView.findViewById(R.id.btn_listitem_creative);
        videoAdViewHolder.mLogo = (RelativeLayout) adView.findViewById(R.id.tt_ad_logo);
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video).titleId(R.id.tv_listitem_ad_title).sourceId(R.id.tv_listitem_ad_source).descriptionTextId(R.id.tv_listitem_ad_desc).mediaViewIdId(R.id.iv_listitem_video).callToActionId(R.id.btn_listitem_creative).logoLayoutId(R.id.tt_ad_logo).iconImageId(R.id.iv_listitem_icon).build();
        ad.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                LogInfo.info("csjmsdk message onVideoStart 广告视频开始播放");
            }

            @Override
            public void onVideoPause() {
                LogInfo.info("csjmsdk message onVideoPause 广告视频暂停");
            }

            @Override
            public void onVideoResume() {
                LogInfo.info("csjmsdk message onVideoResume 广告视频继续播放");
            }

            @Override
            public void onVideoCompleted() {
                LogInfo.info("csjmsdk message onVideoCompleted 广告播放完成");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoError(AdError error) {
                LogInfo.info("csjmsdk message onVideoError 广告视频播放出错");
            }
        });
        bindData(adView, videoAdViewHolder, ad, viewBinder);
        return adView;
    }

    /**
     * Same steps as the vertical view with the large-picture layout. The image URL is logged
     * before Glide loads it.
     */
    private View getLargeAdView(GMNativeAd ad) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_pic, null, false);
        LargeAdViewHolder largeAdViewHolder = new LargeAdViewHolder();
        largeAdViewHolder.mTitle = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
        largeAdViewHolder.mDescription = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
        largeAdViewHolder.mSource = (TextView) adView.findViewById(R.id.tv_listitem_ad_source);
        largeAdViewHolder.mLargeImage = (ImageView) adView.findViewById(R.id.iv_listitem_image);
        largeAdViewHolder.mIcon = (ImageView) adView.findViewById(R.id.iv_listitem_icon);
        largeAdViewHolder.mDislike = (ImageView) adView.findViewById(R.id.csj_dislike_icon);
        largeAdViewHolder.mCreativeButton = (Button) adView.findViewById(R.id.btn_listitem_creative);
        largeAdViewHolder.mLogo = (RelativeLayout) adView.findViewById(R.id.tt_ad_logo);
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic).titleId(R.id.tv_listitem_ad_title).descriptionTextId(R.id.tv_listitem_ad_desc).sourceId(R.id.tv_listitem_ad_source).mainImageId(R.id.iv_listitem_image).callToActionId(R.id.btn_listitem_creative).logoLayoutId(R.id.tt_ad_logo).iconImageId(R.id.iv_listitem_icon).build();
        bindData(adView, largeAdViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            LogInfo.info("url:" + ad.getImageUrl());
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(largeAdViewHolder.mLargeImage);
        }
        return adView;
    }

    private View getGroupAdView(GMNativeAd ad) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_group_pic, null, false);
        GroupAdViewHolder groupAdViewHolder = new GroupAdViewHolder();
        groupAdViewHolder.mTitle = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
        groupAdViewHolder.mSource = (TextView) adView.findViewById(R.id.tv_listitem_ad_source);
        groupAdViewHolder.mDescription = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
        groupAdViewHolder.mGroupImage1 = (ImageView) adView.findViewById(R.id.iv_listitem_image1);
        groupAdViewHolder.mGroupImage2 = (ImageView) adView.findViewById(R.id.iv_listitem_image2);
        groupAdViewHolder.mGroupImage3 = (ImageView) adView.findViewById(R.id.iv_listitem_image3);
        groupAdViewHolder.mIcon = (ImageView) adView.findViewById(R.id.iv_listitem_icon);
        groupAdViewHolder.mDislike = (ImageView) adView.findViewById(R.id.csj_dislike_icon);
        groupAdViewHolder.mCreativeButton = (Button) adView.findViewById(R.id.btn_listitem_creative);
        groupAdViewHolder.mLogo = (RelativeLayout) adView.findViewById(R.id.tt_ad_logo);
        // The binder maps only the first of the three images as the main image. All three are
        // added as click views in bindData.
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_group_pic).titleId(R.id.tv_listitem_ad_title).descriptionTextId(R.id.tv_listitem_ad_desc).sourceId(R.id.tv_listitem_ad_source).mainImageId(R.id.iv_listitem_image1).logoLayoutId(R.id.tt_ad_logo).callToActionId(R.id.btn_listitem_creative).iconImageId(R.id.iv_listitem_icon).build();
        bindData(adView, groupAdViewHolder, ad, viewBinder);
        // The three images are loaded only when the list has at least three URLs. With fewer, all
        // three stay empty, and each non-null URL of the first three is loaded.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String url1 = ad.getImageList().get(0);
            String url2 = ad.getImageList().get(1);
            String url3 = ad.getImageList().get(2);
            if (url1 != null) {
                Glide.with(SdkInfo.getActivity()).load(url1).into(groupAdViewHolder.mGroupImage1);
            }
            if (url2 != null) {
                Glide.with(SdkInfo.getActivity()).load(url2).into(groupAdViewHolder.mGroupImage2);
            }
            if (url3 != null) {
                Glide.with(SdkInfo.getActivity()).load(url3).into(groupAdViewHolder.mGroupImage3);
            }
        }
        return adView;
    }

    private View getSmallAdView(GMNativeAd ad) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_small_pic, null, false);
        SmallAdViewHolder smallAdViewHolder = new SmallAdViewHolder();
        smallAdViewHolder.mTitle = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
        smallAdViewHolder.mSource = (TextView) adView.findViewById(R.id.tv_listitem_ad_source);
        smallAdViewHolder.mDescription = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
        smallAdViewHolder.mSmallImage = (ImageView) adView.findViewById(R.id.iv_listitem_image);
        smallAdViewHolder.mIcon = (ImageView) adView.findViewById(R.id.iv_listitem_icon);
        smallAdViewHolder.mDislike = (ImageView) adView.findViewById(R.id.iv_listitem_dislike);
        smallAdViewHolder.mCreativeButton = (Button) adView.findViewById(R.id.btn_listitem_creative);
        // mLogo is never looked up for this layout, so it stays null, while the binder still names
        // tt_ad_logo as the logo layout.
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic).titleId(R.id.tv_listitem_ad_title).sourceId(R.id.tv_listitem_ad_source).descriptionTextId(R.id.tv_listitem_ad_desc).mainImageId(R.id.iv_listitem_image).logoLayoutId(R.id.tt_ad_logo).callToActionId(R.id.btn_listitem_creative).iconImageId(R.id.iv_listitem_icon).build();
        bindData(adView, smallAdViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(smallAdViewHolder.mSmallImage);
        }
        return adView;
    }

    /**
     * Wires one self-rendered ad to its inflated view. It sets up the dislike icon, reads the
     * eCPM, attaches the shared listener, registers the click and creative views with the SDK, and
     * then fills the text, icon and button.
     */
    private void bindData(View convertView, AdViewHolder adViewHolder, final GMNativeAd ad, GMViewBinder viewBinder) {
        LogInfo.info("dislike:" + ad.hasDislike());
        LogInfo.info("adViewHolder.mDislike:" + adViewHolder.mDislike);
        // Only a dislike icon found in the layout is made visible. Clicking it clears the message
        // container, calls AgentBridge.cacheAd() and then the caller's onAdClosed, the same as the
        // express dislike.
        if (adViewHolder.mDislike != null) {
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogInfo.info("adViewHolder.mDislike click");
                    if (mMessageContainer != null) {
                        mMessageContainer.removeAllViews();
                    }
                    AgentBridge.cacheAd();
                    if (messageCallback != null) {
                        messageCallback.onAdClosed();
                    }
                }
            });
        }
        // The eCPM is read at bind time and kept in mMessageEcpm for the shared listener's
        // onAdShow. An empty or missing preEcpm keeps the earlier value.
        GMAdEcpmInfo ecpm = ad.getShowEcpm();
        if (ecpm != null) {
            String ecpmStr = ecpm.getPreEcpm();
            if (!TextUtils.isEmpty(ecpmStr)) {
                mMessageEcpm = Double.parseDouble(ecpmStr) / 100.0d;
            }
        }
        ad.setNativeAdListener(mGMNativeAdListener);
        // The whole view, the text views, the icon and the layout's image or video slot are
        // registered as click views. The call-to-action button is registered apart from them as
        // the creative view.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(convertView);
        clickViewList.add(adViewHolder.mSource);
        clickViewList.add(adViewHolder.mTitle);
        clickViewList.add(adViewHolder.mDescription);
        clickViewList.add(adViewHolder.mIcon);
        if (adViewHolder instanceof LargeAdViewHolder) {
            clickViewList.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            clickViewList.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            clickViewList.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            clickViewList.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            GroupAdViewHolder groupAdViewHolder = (GroupAdViewHolder) adViewHolder;
            clickViewList.add(groupAdViewHolder.mGroupImage1);
            clickViewList.add(groupAdViewHolder.mGroupImage2);
            clickViewList.add(groupAdViewHolder.mGroupImage3);
        }
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adViewHolder.mCreativeButton);
        ad.registerView((ViewGroup) convertView, clickViewList, creativeViewList, viewBinder);
        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        // An empty source falls back to "广告来源", while title and description are set as the ad
        // gives them.
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        LogInfo.info("ad.getActionText():" + ad.getActionText());
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(SdkInfo.getActivity()).load(iconUrl).into(adViewHolder.mIcon);
        }
        Button button = adViewHolder.mCreativeButton;
        int interactionType = ad.getInteractionType();
        // Types 2 and 3 show the action text or "查看详情". Type 4 shows the action text or "立即下载",
        // and type 5 shows a fixed "立即拨打". Any other type hides the button.
        if (interactionType != 2 && interactionType != 3) {
            if (interactionType == 4) {
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
            } else if (interactionType != 5) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
            }
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
        }
    }

    /**
     * One listener serves every self-rendered message ad, and the express listener hands its show
     * and click on to it. It reports to whichever messageCallback, position and message adSid were
     * stored last.
     */
    GMNativeAdListener mGMNativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdClick() {
            LogInfo.info("csjmsdk message onAdClick 自渲染广告被点击");
            if (messageCallback != null) {
                messageCallback.onAdClicked();
            }
            AdOperateManager.getInstance().countClick(CacheCSJMSDKUtil.this.mPositionName, mMessageAdSid);
        }

        @Override
        public void onAdShow() {
            LogInfo.info("csjmsdk message onAdShow 广告展示");
            if (messageCallback != null) {
                messageCallback.onAdShow();
            }
            AdOperateManager.getInstance().countShow(CacheCSJMSDKUtil.this.mPositionName, mMessageAdSid);
            AgentBridge.showAdMessage(mMessageEcpm);
        }
    };

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        this.mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean show) {
        this.mTryShow = show;
    }

    /**
     * Parses the current interstitial's preEcpm divided by 100 and returns 0.0 when there is no
     * ad, no info or an empty string. Because each load replaces the ad, the value belongs to the
     * latest load.
     */
    @Override
    public double getInterstitialEcpm() {
        double dEcpm = 0.0d;
        if (this.mGMInterstitialFullAd != null) {
            GMAdEcpmInfo ecpm = this.mGMInterstitialFullAd.getShowEcpm();
            if (ecpm != null) {
                String ecpmStr = ecpm.getPreEcpm();
                if (!TextUtils.isEmpty(ecpmStr)) {
                    dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                }
            }
        }
        return dEcpm;
    }

    /**
     * Same rule for the current reward ad. The value is also logged whenever an ad object exists.
     */
    @Override
    public double getRewardVideoEcpm() {
        double dEcpm = 0.0d;
        if (mttRewardAd != null) {
            GMAdEcpmInfo ecpm = mttRewardAd.getShowEcpm();
            if (ecpm != null) {
                String ecpmStr = ecpm.getPreEcpm();
                if (!TextUtils.isEmpty(ecpmStr)) {
                    dEcpm = Double.parseDouble(ecpmStr) / 100.0d;
                }
            }
            LogInfo.info("load ecpm:" + dEcpm);
        }
        return dEcpm;
    }
}
