/*
 * Wraps a mediation ad SDK behind the program's CacheAdUtil contract for two kinds of ad: a
 * full-screen interstitial and native "message" feed ads drawn into a caller-supplied FrameLayout.
 * The banner, reward-video, splash and message-destroy methods are empty, and their cache checks
 * report false. Each path works the same way. A cache call stores a code id and ad sid, then loads
 * at once if the SDK config is ready, or registers a config callback that loads later. Load
 * callbacks set the ready state, count fills and notify AgentBridge, and show methods consume that
 * state and route SDK events to the caller's callback and the AdOperateManager counters. init must
 * run before any cache call, because both cache calls return early until GMAdManagerHolder reports
 * it is initialized.
 */
package com.obnorex.merge.agent.csjmsdk;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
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
 * One instance holds state for both paths at once. The interstitial path uses a single ad object
 * with a ready flag, and the message path uses a queue of loaded native ads that shows consume.
 */
public class CacheCSJMSDKHalfUtil implements CacheAdUtil {

    /**
     * Only stored and returned through the try-cache and try-show accessors below; nothing in this
     * class reads them itself.
     */
    private boolean mTryCache;
    private boolean mTryShow;

    /**
     * Written by both showInterstitial and showMessageAd, so the most recent show call of either
     * kind decides the position name that both paths' show and click counters report.
     */
    private String mPositionName;
    /**
     * The interstitial's and the message path's ad sids, each set by its own cache call. The
     * request, fill, show and click counters of each path report its own.
     */
    private String mAdSid;
    private String mMessageAdSid;

    /**
     * Set by cacheMessageAd and read by loadListAd, including when loadListAd runs later from the
     * config callback.
     */
    private String mMessageCodeId;
    //插屏广告的posID
    private String mInterstitialCodeId;
    /**
     * Replaced by a new loader on every loadListAd call.
     */
    private GMUnifiedNativeAd mTTAdNative;

    //全局回调
    MessageCallback messageCallback;
    /**
     * Replaced on each showInterstitial call, so interstitial events go to whichever callback was
     * passed last, even if it was passed while nothing was ready to show.
     */
    private InterstitialCallback interstitialCallback;

    //结构型广告用于展示消息(信息流)
    List<GMNativeAd> mAds;
    //全屏广告用于播放插屏
    GMInterstitialFullAd mGMInterstitialFullAd;

    /**
     * The container from the last showMessageAd call; a dislike click in any bound message view
     * clears all of its children.
     */
    FrameLayout mMessageContainer;

    /**
     * Taken from the show parameters, but the placement below uses bottom gravity and the screen
     * width; Y is only logged.
     */
    int messageViewX;
    int messageViewY;

    /**
     * True only from onInterstitialFullCached until the next showInterstitial that actually shows,
     * or the next failed load; both the cache check and the show method also require isReady().
     */
    private boolean isLoadSuccess;

    @Override
    public void init(JSONObject jsonObject) {
        String appID = jsonObject.optString("appId");
        GMAdManagerHolder.init(SdkInfo.getActivity(), appID);
    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow = tryShow;
    }

    /**
     * Registered only when the SDK config is not yet loaded; configLoad then runs
     * loadInteractionAd with whatever code id and ad sid are stored at that moment.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load half ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    /**
     * The banner methods are empty, and hasBannerCache always returns false.
     */
    @Override
    public void cacheBanner(JSONObject jsonObject) {
    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup nativeTopBannerContainer, FrameLayout nativeBannerContainer) {
    }

    @Override
    public void destroyBanner() {
    }

    /**
     * Returns before storing anything if the holder is not initialized, so earlier ids stay in
     * place; missing keys become empty strings through optString.
     */
    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        if (!GMAdManagerHolder.hasInit()) {
            return;
        }

        mInterstitialCodeId = jsonObject.optString("codeId");
        mAdSid = jsonObject.optString("adSid");
        loadInterstitialWithCallback();
    }

    /**
     * Either loads now or defers the load until the SDK reports its config has arrived, so a load
     * is never issued before the config exists.
     */
    private void loadInterstitialWithCallback() {

        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load half ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {//config配置文件还未返回，此时设置回调，在config配置加载完成时进行广告加载
            LogInfo.info("load half ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    /**
     * 加载插屏广告
     */
    private void loadInteractionAd() {

        // Each load creates a new ad object and drops the field's previous one. The listener below
        // reads the field when an event fires, so if a reload has already started, getShowEcpm
        // reads the newer object.
        mGMInterstitialFullAd = new GMInterstitialFullAd(SdkInfo.getActivity(), mInterstitialCodeId);

        mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onAdOpened() {
                LogInfo.info("onAdOpened");
            }

            @Override
            public void onInterstitialFullShow() {
                LogInfo.info("插屏广告展示");
                // Counted under the current position name and the interstitial ad sid, not the
                // message sid.
                AdOperateManager.getInstance().countShow(mPositionName,mAdSid);

                //显示上报广告价值
                GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
                // The price comes from the pre-ECPM string divided by 100, for example "1250"
                // gives 12.5; a null info object or empty string leaves it at 0.0.
                double price = 0.0;
                if(showEcpm != null && !TextUtils.isEmpty(showEcpm.getPreEcpm())){
                    price = Double.parseDouble(showEcpm.getPreEcpm()) / 100;
                }
                // The bridge receives the computed price, while the caller's callback below always
                // receives 0.0f.
                AgentBridge.showAdHalfInterstitial(price);


                if (interstitialCallback != null) {
                    interstitialCallback.onAdShow(0.0f);
                }
            }

            @Override
            public void onInterstitialFullClick() {
                LogInfo.info("插屏广告被点击");
                // The click is counted first, then reported to the caller's callback, then to
                // AgentBridge.
                AdOperateManager.getInstance().countClick(mPositionName,mAdSid);
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }

                AgentBridge.clickAdInterstitial();
            }

            @Override
            public void onInterstitialFullClosed() {
                LogInfo.info("插屏广告关闭");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed();
                }
                // On close, the bridge is asked to cache again with no arguments, and then told
                // that an "Interstitial" closed.
                AgentBridge.cacheAd();
                AgentBridge.adClose("Interstitial");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                // A failed show reaches only the caller's callback. isLoadSuccess was already
                // cleared in showInterstitial, so no cache is reported until another load
                // succeeds.
                LogInfo.error("half onInterstitialFullShowFail:" + adError.code + adError.message);
                if (interstitialCallback != null) {
                    interstitialCallback.onFail(adError.message);
                }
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
            public void onSkippedVideo() {
                LogInfo.info("onSkippedVideo");
            }

            @Override
            public void onVideoError() {
                LogInfo.info("onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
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

        // An empty map is passed as the slot's custom data.
        HashMap customData = new HashMap();
        // Fixed slot settings: a 600 by 600 image size, volume 0.5, orientation 1, bid notify on,
        // and a reward of 3 named "金币". The user id joins the app id and the Weixin user id with
        // an underscore, for example "a1" and "u9" give "a1_u9".
        GMAdSlotInterstitialFull adSlot =
                new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(600, 600) //根据广告平台规则，合理传入广告view的宽高，辅助优化
                        .setVolume(0.5f)
                        .setUserID(SdkManager.getAppId()+"_"+SdkManager.getWeixinUserId()) //必填
                        .setCustomData(customData) //可选
                        .setRewardName("金币") //必填，服务器验证奖励发放必传
                        .setRewardAmount(3) //必填，服务器验证奖励发放必传
                        .setOrientation(1) //视频播放方向，必填参数
                        .setBidNotify(true)
                        .build();
        mGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // Clearing the flag keeps hasInterstitialCache false; the bridge is then told the
                // "CSJMSDK" "Interstitial" source has no cache.
                isLoadSuccess = false;
                AgentBridge.cacheAd("CSJMSDK", "Interstitial");
                LogInfo.info("half load fullVideo ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                // Only logged. Readiness waits for onInterstitialFullCached, so a loaded but not
                // yet cached ad is not reported as available.
                LogInfo.info("half load fullVideo ad success !");
            }

            @Override
            public void onInterstitialFullCached() {
                // Only here does the ad become showable; the fill count and the bridge's try-cache
                // reset both happen at this point.
                isLoadSuccess = true;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge.resetTryCache("CSJMSDK", "Interstitial");
                LogInfo.info("onFullVideoCached 全屏视频缓存成功");
            }
        });
        // Counted on every load attempt, whatever its later outcome, and under the ad sid stored
        // at the time of the call.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    /**
     * All three conditions must hold: the cached flag, a non-null ad object, and the SDK's own
     * isReady().
     */
    @Override
    public boolean hasInterstitialCache() {
        if (isLoadSuccess){
            if (null != mGMInterstitialFullAd) {
                if (mGMInterstitialFullAd.isReady()){
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // The position and callback are stored even when nothing is ready; in that case the method
        // returns without showing and without calling the callback.
        mPositionName = positionName;
        interstitialCallback = callback;
        if (isLoadSuccess){
            if (null != mGMInterstitialFullAd) {
                if (mGMInterstitialFullAd.isReady()){
                    // Cleared before showing, so a second show call made while this ad is on
                    // screen does nothing, and hasInterstitialCache reports false until the next
                    // cached load.
                    isLoadSuccess = false;
                    mGMInterstitialFullAd.showAd(SdkInfo.getActivity());
                }
            }
        }
    }

    /**
     * The message path's own config callback; it runs loadListAd with the message code id stored
     * when it fires.
     */
    private GMSettingConfigCallback mMessageSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load message ad 在config 回调中加载广告");
            loadListAd();
        }
    };

    public void cacheMessageAd(JSONObject jsonObject) {
        // As with the interstitial, nothing is stored when the holder is not yet initialized.
        if (!GMAdManagerHolder.hasInit()) {
            return;
        }

        // The message path keeps its own ad sid, apart from the interstitial's.
        mMessageCodeId = jsonObject.optString("codeId");
        mMessageAdSid = jsonObject.optString("adSid");
        loadListAdWithCallback();
    }

    /**
     * Loads now if the SDK config is present, otherwise waits for mMessageSettingConfigCallback.
     */
    private void loadListAdWithCallback() {

        if (GMMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadListAd();
        } else {//config配置文件还未返回，此时设置回调，在config配置加载完成时进行广告加载
            LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mMessageSettingConfigCallback);
        }

    }

    private void loadListAd() {

        // A new loader is created for each load, using the message code id.
        mTTAdNative = new GMUnifiedNativeAd(SdkInfo.getActivity(), mMessageCodeId);

        // A 40 by 13 dp logo anchored top-right, converted to pixels with the application context
        // and handed to the GDT option builder.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                UIUtils.dip2px(SdkInfo.getActivity().getApplicationContext(), 40),
                UIUtils.dip2px(SdkInfo.getActivity().getApplicationContext(), 13), Gravity.TOP | Gravity.RIGHT);

        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
        gdtOptionBuilder.setNativeAdLogoParams(logoLayoutParams);

        // Requests up to 3 ads of style type 2, with an image size of the screen width in dp by
        // 340.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度相关的probabilityTag、adCount投放参数可通过此接口传递给Adapter，adpter解析使用
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())//gdt相关的混出、ECPM加密等功能可通过此接口传递给Adapter，adpter解析使用
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob相关参数可通过此接口传递给Adapter，adpter解析使用
                .setAdStyleType(2)//可选，广告的风格类型
                .setImageAdSize((int) UIUtils.getScreenWidthDp(SdkInfo.getActivity().getApplicationContext()), 340) //根据广告平台规则，parentView的适当的宽高，辅助曝光
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty result returns without counting a fill and without calling
                // either bridge method, so the bridge hears nothing from this load.
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("on FeedAdLoaded: ad is null!");
                    return;
                }
                LogInfo.info("onFeedAdLoad:" + ads.size());
                // A fresh list replaces the old one, so ads left unshown from an earlier load are
                // dropped; copying also keeps the later remove(0) away from the SDK's own list.
                mAds = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    mAds.add(ad);
                }
                AdOperateManager.getInstance().countFill(mMessageAdSid);
                // The message path reports to the bridge under the source name "CSJMSDKHalf" with
                // type "Msg", unlike the interstitial's "CSJMSDK".
                AgentBridge.resetTryCache("CSJMSDKHalf", "Msg");
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogInfo.info("load half feed ad error : " + adError.code + ", " + adError.message);
                AgentBridge.cacheAd("CSJMSDKHalf", "Msg");
            }
        });
        // One request is counted per load under the message ad sid, whatever the result.
        AdOperateManager.getInstance().countRequest(mMessageAdSid);
    }

    /**
     * True while at least one loaded ad is left. Each showMessageAd takes one, so after a load of
     * 3, three shows succeed and a fourth fails with "no ad" unless a new load filled the list.
     */
    public boolean hasMessageCache() {
        return mAds != null && mAds.size() > 0;
    }
    /**
     * Stores the callback, position name, offsets and container before checking for ads, so these
     * fields are updated even when the call ends in "no ad".
     */
    public void showMessageAd(JSONObject messageViewParam, FrameLayout messageFrameLayout, MessageCallback callback) {

        messageCallback = callback;
        mPositionName = messageViewParam.optString("positionName");
        messageViewX =    messageViewParam.optInt("x");
        messageViewY=    messageViewParam.optInt("y");
        mMessageContainer = messageFrameLayout;
        if (mAds != null && mAds.size() > 0) {
            LogInfo.info("half size:" + mAds.size());
            // Ads are taken from the front, in the order the SDK returned them, and are removed
            // whether or not a view can be built for them.
            GMNativeAd ad = mAds.remove(0);
            View adView=null;
            LogInfo.info("half csj msdk msg type:" + ad.getAdImageMode());
            LogInfo.info("half ad.isExpressAd:" + ad.isExpressAd());
            LogInfo.error("half adNetwork:" + ad.getAdLogoView());
            if (null != ad) {
                // Image mode picks the layout: 2 small, 3 large, 4 group, 5 and 15 video, 16
                // vertical. Any other mode leaves adView null, so nothing is added and the
                // callback is not told.
                if (ad.getAdImageMode() == 2) {//小图
                    adView=getSmallAdView(ad);
                } else if (ad.getAdImageMode() == 3) {//大图
                    adView=getLargeAdView(ad);
                } else if (ad.getAdImageMode() == 4) {//组图
                    adView=getGroupAdView(ad);
                } else if (ad.getAdImageMode() == 5) {//视频
                    adView=getVideoView(ad);
                } else if (ad.getAdImageMode() == 16) {//竖版图
                    adView=getVerticalAdView(ad);
                } else if (ad.getAdImageMode() == 15) {
                    adView=getVideoView(ad);
                }
            }
            if (adView != null){
                FrameLayout.LayoutParams adPara = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The view is aligned to the bottom, spans the full screen width and is 140 dp
                // tall, for example 420 px at density 3.0.
                adPara.gravity = Gravity.BOTTOM;    //底部对齐
                DisplayMetrics dm = SdkInfo.getActivity().getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                adPara.width = dm.widthPixels;
                adPara.height =dip2px(140);
                LogInfo.info("messageViewY:"+messageViewY);
                LogInfo.info("dm.heightPixels:"+screenHeight);
                LogInfo.info("adPara.height:"+adPara.height+" adPara.topMargin:"+adPara.topMargin);
                // Added without removing the container's existing children, so earlier message
                // views stay until a dislike click clears them.
                mMessageContainer.addView(adView,adPara);
            }
        } else {
            // Only the "no ad" case reports failure; a null callback is skipped.
            if (callback != null) {
                callback.onFail("no ad");
            }
        }
    }

    /**
     * Uses the display's real size, which includes system decorations, and returns its height in
     * pixels.
     */
    public static int getScreenHeightReal(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);

        LogInfo.info("defaultDisplay x:"+point.x+" y:"+point.y);
        return point.y;
    }

    /**
     * Scales by the activity's density and adds 0.5 so the cast rounds to the nearest pixel, for
     * example 13 dp at density 1.5 gives 19.5 + 0.5 = 20.
     */
    public int dip2px(float dipValue) {
        float scale = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Attaches dislike, render and video listeners to a template-rendered ad and starts its
     * render. The method returns null on every path; the rendered view is fetched only inside
     * onRenderSuccess.
     */
    private View getExpressAdView(GMNativeAd ad) {
        try {
            if (ad.hasDislike()) {
                ad.setDislikeCallback(SdkInfo.getActivity(), new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        LogInfo.error("点击 " + value);
                    }

                    @Override
                    public void onCancel() {
                        LogInfo.info("half csjmsdk message dislike 点击了取消");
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
                public void onAdClick() {
                    LogInfo.info("csjmsdk message onAdClick");
                }

                @Override
                public void onAdShow() {
                    LogInfo.info("csjmsdk message onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogInfo.info("csjmsdk message onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    LogInfo.info("csjmsdk message onRenderSuccess");
                    View expressView = ad.getExpressView();
                    FrameLayout.LayoutParams templateLayoutParams;
                    int adWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                    //宽为-1且高为-2时，宽度铺满、高度自适应
                    if (width == -1 && height == -2) {
                        adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    //宽高无法自适应时，自己计算实际的宽高
                    else {
                        adWidth = UIUtils.getScreenWidth(SdkInfo.getActivity());
                        adHeight = (int) (adWidth * height / width);
                    }

                    if (expressView != null) {
                        if (expressView.getParent() == null) {
                            templateLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                        }
                    }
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
                public void onVideoError(AdError adError) {
                    LogInfo.info("csjmsdk message onVideoError 模板广告视频播放出错");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }
            });

            // The render starts only after all three listeners are set, so onRenderSuccess and
            // onRenderFail always find their listener in place.
            ad.render();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Inflates the vertical-image layout, fills a holder from its ids, and binds the ad with a
     * GMViewBinder naming the same ids, so the SDK and this code address the same views.
     */
    private View getVerticalAdView(GMNativeAd ad) {

        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder adViewHolder = new VerticalAdViewHolder();

        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);

        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);

        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo);
        // The view is bound before the main image loads, so texts, icon and button are set even
        // when the ad has no image URL.
        bindData(convertView, adViewHolder, ad, builder.build());

        if (null != ad.getImageUrl()) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mVerticalImage);
        }
        return convertView;
    }

    /**
     * The video layout has no main image; the SDK gets the media container through mediaViewIdId,
     * and this code only attaches logging video listeners.
     */
    private View getVideoView(GMNativeAd ad) {

        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_video, null, false);
        VideoAdViewHolder adViewHolder = new VideoAdViewHolder();

        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);

        adViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);

        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon);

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
            public void onVideoError(AdError adError) {
                LogInfo.info("csjmsdk message onVideoError 广告视频播放出错");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }
        });

        // The video listener is set before bindData, which installs the shared native listener.
        bindData(convertView, adViewHolder, ad, builder.build());

        return convertView;
    }

    /**
     * Same steps as the vertical view, with the large-image layout and holder.
     */
    private View getLargeAdView(GMNativeAd ad) {

        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_pic, null, false);
        LargeAdViewHolder adViewHolder = new LargeAdViewHolder();

        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);

        adViewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);

        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
        GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon);

        bindData(convertView, adViewHolder, ad, builder.build());

        if (null != ad.getImageUrl()) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mLargeImage);
        }
        return convertView;
    }

    /**
     * Binds a three-image layout; the binder names only the first image as the main image.
     */
    private View getGroupAdView(GMNativeAd ad) {

        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.half_listitem_ad_group_pic, null, false);
        GroupAdViewHolder adViewHolder = new GroupAdViewHolder();

        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);

        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
        adViewHolder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
        adViewHolder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
        GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon);

        bindData(convertView, adViewHolder, ad, builder.build());

        // The images are loaded only when the list has at least three entries, and each URL is
        // checked on its own; with fewer entries all three image views stay empty.
        if (null != ad.getImageList() && ad.getImageList().size() >= 3) {
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 = ad.getImageList().get(2);
            if (null != imageUrl1) {
                Glide.with(SdkInfo.getActivity()).load(imageUrl1).into(adViewHolder.mGroupImage1);
            }
            if (null != imageUrl2) {
                Glide.with(SdkInfo.getActivity()).load(imageUrl2).into(adViewHolder.mGroupImage2);
            }
            if (null != imageUrl3) {
                Glide.with(SdkInfo.getActivity()).load(imageUrl3).into(adViewHolder.mGroupImage3);
            }
        }
        return convertView;
    }

    /**
     * Same steps as the large view, with the small-image layout; this holder's logo field is not
     * filled.
     */
    private View getSmallAdView(GMNativeAd ad) {

        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.half_listitem_ad_small_pic, null, false);
        SmallAdViewHolder adViewHolder = new SmallAdViewHolder();

        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);

        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon);

        bindData(convertView, adViewHolder, ad, builder.build());

        if (null != ad.getImageUrl()) {
            LogInfo.info("ad.getImageUrl():"+ad.getImageUrl());
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mSmallImage);
        }
        return convertView;
    }

    /**
     * Shared by every native layout. It wires the dislike button, registers the clickable and
     * creative views with the SDK, then fills the texts, icon and call-to-action button.
     */
    private void bindData(View convertView, AdViewHolder adViewHolder, GMNativeAd ad, GMViewBinder viewBinder) {

        LogInfo.info("dislike:"+ad.hasDislike());
        LogInfo.info("adViewHolder.mDislike:"+adViewHolder.mDislike);
        // The dislike button is shown whenever the layout has one, whatever hasDislike returns. A
        // click clears the whole container, asks the bridge to cache again, and reports a close to
        // the current message callback.
        if (null != adViewHolder.mDislike) {

            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogInfo.info("adViewHolder.mDislike click");
                    if (mMessageContainer!=null){
                        mMessageContainer.removeAllViews();
                    }

                    AgentBridge.cacheAd();
                    if (messageCallback!=null){
                        messageCallback.onAdClosed();
                    }
                }
            });
        }

        //自渲染广告的点击和展示回调
        ad.setNativeAdListener(mGMNativeAdListener);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        // Only the call-to-action button triggers the ad's creative action, such as a download or
        // a call.
        creativeViewList.add(adViewHolder.mCreativeButton);
        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The root view and the text and icon views are always clickable; the branches below add
        // the image views that this holder subtype has.
        clickViewList.add(convertView);
        clickViewList.add(adViewHolder.mSource);
        clickViewList.add(adViewHolder.mTitle);
        clickViewList.add(adViewHolder.mDescription);
        clickViewList.add(adViewHolder.mIcon);
        if (adViewHolder instanceof LargeAdViewHolder) {
            LargeAdViewHolder largeAdViewHolder = (LargeAdViewHolder) adViewHolder;
            clickViewList.add(largeAdViewHolder.mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            SmallAdViewHolder smallAdViewHolder = (SmallAdViewHolder) adViewHolder;
            clickViewList.add(smallAdViewHolder.mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            VerticalAdViewHolder verticalAdViewHolder = (VerticalAdViewHolder) adViewHolder;
            clickViewList.add(verticalAdViewHolder.mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            VideoAdViewHolder videoAdViewHolder = (VideoAdViewHolder) adViewHolder;
            clickViewList.add(videoAdViewHolder.videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            GroupAdViewHolder groupAdViewHolder = (GroupAdViewHolder) adViewHolder;
            clickViewList.add(groupAdViewHolder.mGroupImage1);
            clickViewList.add(groupAdViewHolder.mGroupImage2);
            clickViewList.add(groupAdViewHolder.mGroupImage3);
        }

        // Registration comes before the texts and icon are filled, and uses the same views the
        // binder names.
        ad.registerView((ViewGroup) convertView, clickViewList, creativeViewList, viewBinder);

        LogInfo.info("title:"+ad.getTitle());
        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        // An empty source falls back to the label "广告".
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        if (null != iconUrl) {
            Glide.with(SdkInfo.getActivity()).load(iconUrl).into(adViewHolder.mIcon);
        }

        Button button = adViewHolder.mCreativeButton;
        // Interaction type 4 shows a download label and type 5 a fixed call label; types 2 and 3
        // show the ad's action text, or a default when it is empty. Any other type hides the
        // button.
        switch (ad.getInteractionType()) {
            case 4://下载
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5://打电话
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            case 2://其他
            case 3://其他
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                button.setVisibility(View.GONE);
        }

    }

    /**
     * One listener is shared by every native ad. It reads messageCallback, mPositionName and
     * mMessageAdSid when the event fires, not when the ad was bound.
     */
    GMNativeAdListener mGMNativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdClick() {
            // Each event goes to the current message callback first and is then counted under the
            // current position name and message ad sid.
            LogInfo.info("csjmsdk message onAdClick 自渲染广告被点击");
            if (messageCallback!=null){
                messageCallback.onAdClicked();
            }
            AdOperateManager.getInstance().countClick(mPositionName,mMessageAdSid);
        }

        @Override
        public void onAdShow() {
            LogInfo.info("csjmsdk message onAdShow 广告展示");
            if (messageCallback!=null){
                messageCallback.onAdShow();
            }
            AdOperateManager.getInstance().countShow(mPositionName,mMessageAdSid);
        }

    };

    /**
     * The reward-video methods below are empty; the cache check returns false and the ECPM returns
     * 0.
     */
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    public boolean hasRewardVideoCache() {
        return false;
    }

    /**
     * Uses the same divide-by-100 rule as the show listener and reads the current ad object, so it
     * returns 0.0 before any load and reflects whichever ad was loaded last.
     */
    public double getInterstitialEcpm() {
        double d = 0.0;
        if (mGMInterstitialFullAd!=null){
            GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
            if( showEcpm!=null){
                String preEcpm = showEcpm.getPreEcpm();
                if (!TextUtils.isEmpty(preEcpm)){
                    d = Double.parseDouble(preEcpm)/100;
                }
            }
        }

        return d;
    }

    public double getRewardVideoEcpm() {
        return 0;
    }

    public void cacheRewardVideo(JSONObject jsonObject) {

    }

    /**
     * Empty; no splash is shown by this class.
     */
    public void showSplash(JSONObject jsonObject) {

    }

    @Override
    public void destroyMessageAd() {
    }

    /**
     * Base holder for the views that every native layout shares. bindData checks the subclass type
     * to find each layout's own image views.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mSource;
        TextView mDescription;
        ImageView mDislike;
        ImageView mIcon;
        Button mCreativeButton;
        RelativeLayout mLogo;
        GMViewBinder viewBinder;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }


    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }


    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }

    private static class ExpressAdViewHolder{
        FrameLayout mAdContainerView;
    }
}
