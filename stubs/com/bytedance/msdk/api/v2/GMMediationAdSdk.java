/* Stand-in for the GM mediation ad SDK, which no registry serves (see README); only what the module calls. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The mediation config "arrives" on the main looper shortly after initialize; each callback
 * registered before then gets configLoad() once.
 */
public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> sCallbacks = new LinkedHashSet<>();
    private static boolean sConfigLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        Log.i(StandInAds.TAG, "initialize appId:" + config.mAppId + " debug:" + config.mDebug);
        StandInAds.post(() -> {
            sConfigLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(sCallbacks)) {
                callback.configLoad();
            }
            sCallbacks.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        sCallbacks.add(callback);
    }
}
