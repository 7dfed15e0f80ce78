// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdown = () -> close(2);
    private final View view;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = TTAdSdk.placeholder(context);
        // A tap here closes the ad with type 1 and never calls onSplashAdClick, whereas the real
        // SDK reports an ad tap through onSplashAdClick.
        view.setOnClickListener(v -> close(1));
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener l) { listener = l; }

    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        handler.postDelayed(countdown, 5000);
    }

    // closeType 1: skipped (tap), 2: countdown over
    private void close(int closeType) {
        if (closed) return;
        closed = true;
        handler.removeCallbacks(countdown);
        TTAdSdk.post(() -> {
            if (listener != null) listener.onSplashAdClose(this, closeType);
        });
    }
}
