/*
 * Converts between dp and pixels with the density of the context's display metrics.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes from the display metrics.
 */
public class UIUtils {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in dp as a float; 1080 px at density 3.0 gives 360.0.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
