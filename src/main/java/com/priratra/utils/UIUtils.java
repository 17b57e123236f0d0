/*
 * Reads the screen's width and height from the context's display metrics, in pixels or in dp, and
 * converts pixels to dp.
 */
package com.priratra.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers for ad slots. Sizes come from the context's display metrics.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels are divided by density: 1080 px at density 2.75 gives about 392.7 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float pxValue) {
        // Same division as the width: 330 px at density 3 is 110 dp. The result is not rounded.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
