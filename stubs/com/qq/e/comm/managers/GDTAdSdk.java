// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    /** Test hook: when true, every ad load reports no fill. */
    public static boolean noFill;
    /** Test hook: when true, start() reports failure. */
    public static boolean startFails;
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (startFails) l.onStartFailed(new IllegalStateException("GDT SDK did not start"));
            else l.onStartSuccess();
        });
    }
}
