package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the agents that the game registers, each under the platform name it reports with, and
 * answers their reports: caching again, retrying a failed load once, and handing a banner on to
 * the next agent.
 */
public class AgentBridge {
    private static final String[] CACHED_TYPES = {"Interstitial", "RVideo", "Msg"};
    private static final String BANNER_CONTAINER_TAG = "AgentBridge.banner";
    private static final Map<String, CacheAdUtil> sAgents = new LinkedHashMap<>();
    private static final Map<String, JSONObject> sConfigs = new LinkedHashMap<>();

    /**
     * config: the mediation "appId" and, per ad type ("Interstitial", "RVideo", "Banner", "Msg",
     * "Splash"), an object with "codeId" and "adSid". The agent is initialized and caches.
     */
    public static void register(String platform, CacheAdUtil agent, JSONObject config) {
        sAgents.put(platform, agent);
        sConfigs.put(platform, config);
        agent.init(config);
        cache(platform);
    }

    /**
     * Caches again, for every agent, each type that it has a config for and no cache of.
     */
    public static void cacheAd() {
        for (String platform : sAgents.keySet()) {
            cache(platform);
        }
    }

    private static void cache(String platform) {
        CacheAdUtil agent = sAgents.get(platform);
        JSONObject config = sConfigs.get(platform);
        for (String type : CACHED_TYPES) {
            JSONObject adConfig = config.optJSONObject(type);
            if (adConfig != null && !hasCache(agent, type)) {
                load(agent, type, adConfig);
            }
        }
    }

    private static boolean hasCache(CacheAdUtil agent, String type) {
        switch (type) {
            case "Interstitial":
                return agent.hasInterstitialCache();
            case "RVideo":
                return agent.hasRewardVideoCache();
            default:
                return agent.hasMessageCache();
        }
    }

    private static void load(CacheAdUtil agent, String type, JSONObject adConfig) {
        switch (type) {
            case "Interstitial":
                agent.cacheInterstitialAd(adConfig);
                break;
            case "RVideo":
                agent.cacheRewardVideo(adConfig);
                break;
            default:
                agent.cacheMessageAd(adConfig);
        }
    }

    /**
     * A failed load: the agent loads that type once more, unless its tryCache is already set.
     */
    public static void cacheAd(String platform, String type) {
        CacheAdUtil agent = sAgents.get(platform);
        JSONObject adConfig = agent == null ? null : sConfigs.get(platform).optJSONObject(type);
        if (adConfig == null) {
            LogInfo.error("cacheAd: no " + type + " config for " + platform);
            return;
        }
        if (agent.getTryCache()) {
            LogInfo.error("cacheAd: " + platform + " " + type + " failed again");
            return;
        }
        agent.setTryCache(true);
        load(agent, type, adConfig);
    }

    public static void resetTryCache(String platform, String type) {
        CacheAdUtil agent = sAgents.get(platform);
        if (agent != null) {
            agent.setTryCache(false);
        }
    }

    /**
     * The next agent with a banner config, a banner and tryShow unset shows its banner into a
     * FrameLayout in viewGroup. When none is left, the flags are cleared for the next round.
     */
    public static void showBanner(String positionName, ViewGroup viewGroup) {
        for (Map.Entry<String, CacheAdUtil> entry : sAgents.entrySet()) {
            CacheAdUtil agent = entry.getValue();
            JSONObject banner = sConfigs.get(entry.getKey()).optJSONObject("Banner");
            if (banner != null && agent.hasBannerCache() && !agent.getTryShow()) {
                agent.setTryShow(true);
                FrameLayout container = viewGroup.findViewWithTag(BANNER_CONTAINER_TAG);
                if (container == null) {
                    container = new FrameLayout(viewGroup.getContext());
                    container.setTag(BANNER_CONTAINER_TAG);
                    viewGroup.addView(container);
                }
                try {
                    banner.put("positionName", positionName);
                } catch (JSONException e) {
                    LogInfo.error(e.toString());
                }
                agent.showBanner(banner, viewGroup, container);
                return;
            }
        }
        LogInfo.error("showBanner: no agent left for " + positionName);
        for (CacheAdUtil agent : sAgents.values()) {
            agent.setTryShow(false);
        }
    }

    public static void resetTryShow(String platform, String type) {
        CacheAdUtil agent = sAgents.get(platform);
        if (agent != null) {
            agent.setTryShow(false);
        }
    }

    public static void showAdInterstitial(double ecpm) {
        LogInfo.info("AgentBridge showAdInterstitial ecpm:" + ecpm);
    }

    public static void showAdHalfInterstitial(double ecpm) {
        LogInfo.info("AgentBridge showAdHalfInterstitial ecpm:" + ecpm);
    }

    public static void showAdRewardVideo(double ecpm) {
        LogInfo.info("AgentBridge showAdRewardVideo ecpm:" + ecpm);
    }

    public static void showAdMessage(double ecpm) {
        LogInfo.info("AgentBridge showAdMessage ecpm:" + ecpm);
    }

    public static void clickAdInterstitial() {
        LogInfo.info("AgentBridge clickAdInterstitial");
    }

    public static void clickAdRewardVideo() {
        LogInfo.info("AgentBridge clickAdRewardVideo");
    }

    public static void adClose(String type) {
        LogInfo.info("AgentBridge adClose:" + type);
    }
}
