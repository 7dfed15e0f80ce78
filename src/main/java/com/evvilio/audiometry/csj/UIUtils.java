/*
 * Static helpers that read screen size from the context's display metrics; dp values come from
 * dividing pixels by the density factor, with no rounding.
 */
package com.evvilio.audiometry.csj;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: 1080 pixels wide at density 3.0 gives 360 dp.
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float pxValue) {
        // Example: 90 px at density 2.0 gives 45.0, and 100 px at density 3.0 gives about 33.3,
        // kept as a float.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
