/*
 * A static holder that SdkManager.init fills and other code reads back; before any set the getters
 * return null and 0, and a second set replaces all three values.
 */
package com.obnorex.merge.util;

import android.app.Activity;

/**
 * What SdkManager.init was given: the game's Activity, and the message ads' margins in dp.
 */
public class SdkInfo {
    private static Activity sActivity;
    private static int sMessageTopMargin;
    private static int sMessageBottomMargin;

    /**
     * Keeps a strong reference to the Activity until the next set, and the margins as plain dp
     * numbers.
     */
    public static void set(Activity activity, int messageTopMargin, int messageBottomMargin) {
        sActivity = activity;
        sMessageTopMargin = messageTopMargin;
        sMessageBottomMargin = messageBottomMargin;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static int getMessageTopMargin() {
        return sMessageTopMargin;
    }

    public static int getMessageBottomMargin() {
        return sMessageBottomMargin;
    }
}
