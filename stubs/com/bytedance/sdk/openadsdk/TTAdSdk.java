// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
