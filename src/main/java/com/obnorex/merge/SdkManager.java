package com.obnorex.merge;

import android.app.Activity;

import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

/**
 * The ad SDK's start. The game calls init from its Activity before it registers any agent.
 */
public class SdkManager {
    private static String sAppId;
    private static String sWeixinUserId;
    private static String sOAID;
    private static String sImei;

    /**
     * config: "appId", "weixinUserId", "oaid", "imei", and the message ads' "messageTopMargin"
     * and "messageBottomMargin" in dp.
     */
    public static void init(Activity activity, JSONObject config) {
        sAppId = config.optString("appId");
        sWeixinUserId = config.optString("weixinUserId");
        sOAID = config.optString("oaid");
        sImei = config.optString("imei");
        SdkInfo.set(activity, config.optInt("messageTopMargin"), config.optInt("messageBottomMargin"));
        LogInfo.info("SdkManager init appId:" + sAppId);
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getWeixinUserId() {
        return sWeixinUserId;
    }

    public static String getOAID() {
        return sOAID;
    }

    public static String getImei() {
        return sImei;
    }
}
