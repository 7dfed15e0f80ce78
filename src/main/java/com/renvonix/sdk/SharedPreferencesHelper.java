/*
 * Reads and writes boolean flags in the private preferences file named after the app's package,
 * the same file that UserInfoActivity, WXPayOrderUtils and AdConfig read directly.
 */
package com.renvonix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void put(Context context, String key, boolean value) {
        // commit() finishes the disk write on the calling thread before put returns.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
