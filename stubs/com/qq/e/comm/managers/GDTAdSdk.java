// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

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

    /** The stand-in's ad: a light blue block that reads 广告; a tap on it (or on the ad view holding it) closes it. */
    public static TextView placeholder(Context context) {
        TextView v = new TextView(context);
        v.setText("广告");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(0xFF0D47A1);
        v.setBackgroundColor(0xFFBBDEFB);
        int p = (int) (24 * context.getResources().getDisplayMetrics().density);
        v.setPadding(p, p, p, p);
        return v;
    }

    public static void start(OnStartListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (startFails) l.onStartFailed(new IllegalStateException("GDT SDK did not start"));
            else l.onStartSuccess();
        });
    }
}
