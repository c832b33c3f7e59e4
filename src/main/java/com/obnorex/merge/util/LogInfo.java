package com.obnorex.merge.util;

import android.util.Log;

/**
 * The ad SDK's log, under one tag.
 */
public class LogInfo {
    private static final String TAG = "MergeAd";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
