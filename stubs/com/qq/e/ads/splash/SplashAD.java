// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashADListener l;
    private boolean failed;
    private boolean done;
    private long left = 5000;

    /**
     * The posId and fetchDelay arguments are ignored here, and no ad is fetched.
     */
    public SplashAD(Activity activity, String posId, SplashADListener l, int fetchDelay) {
        this.activity = activity;
        this.l = l;
    }

    private boolean fill() {
        if (GDTAdSdk.noFill && !failed) {
            failed = true;
            h.post(() -> l.onNoAD(new AdError(5004, "no fill")));
        }
        return !GDTAdSdk.noFill;
    }

    public void fetchAdOnly() {
        if (fill()) {
            // The expiry is fixed at 1800000 ms, thirty minutes, after the call.
            h.post(() -> l.onADLoaded(System.currentTimeMillis() + 1800000));
        }
    }

    public void showAd(ViewGroup container) {
        if (!fill()) {
            return;
        }
        h.post(() -> {
            View v = GDTAdSdk.placeholder(activity);
            v.setOnClickListener(x -> end());
            container.addView(v, new ViewGroup.LayoutParams(-1, -1));
            l.onADPresent();
            l.onADExposure();
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (left <= 0) {
                        end();
                        return;
                    }
                    l.onADTick(left);
                    left -= 1000;
                    h.postDelayed(this, 1000);
                }
            });
        });
    }

    private void end() {
        if (done) {
            return;
        }
        done = true;
        h.removeCallbacksAndMessages(null);
        h.post(l::onADDismissed);
    }
}
