// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class TTAdSdk {
    /** Test hook: when true every load answers with an error instead of an ad. */
    public static boolean noFill;
    private static TTAdConfig config;
    private static boolean ready;

    private TTAdSdk() {}

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig c) { config = c; }

    public static void start(Callback cb) {
        post(() -> {
            ready = true;
            cb.success();
        });
    }

    public static boolean isSdkReady() { return ready; }
    public static TTAdManager getAdManager() { return new TTAdManager(); }
    public static TTAdConfig getConfig() { return config; }

    // the stand-in's ad: a light green block that reads 广告
    static TextView placeholder(Context context) {
        TextView v = new TextView(context);
        v.setText("广告");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(0xFF1B5E20);
        v.setBackgroundColor(0xFFC8E6C9);
        return v;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
