/*
 * Starts the mediation SDK with the given app id and the debug flag read from CacheCSJMSDKUtil,
 * and remembers that it did; later init calls return at once, so the first app id given is the one
 * used.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKUtil;

/**
 * Initializes the mediation SDK once for every agent.
 */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(appId)
                .setDebug(CacheCSJMSDKUtil.getDebug())
                .build());
        // Set only after initialize returns, so if initialize throws, a later init call tries
        // again.
        sInit = true;
    }

    public static boolean hasInit() {
        return sInit;
    }
}
