// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener l;
    private boolean loaded;
    private boolean exposed;
    private boolean ended;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener l) {
        super(activity);
        this.l = l;
        addView(GDTAdSdk.placeholder(activity));
        // A tap here ends the banner with onADClosed and never calls onADClicked, while the real
        // SDK reports a tap through onADClicked.
        setOnClickListener(x -> {
            if (!ended) {
                ended = true;
                h.post(l::onADClosed);
            }
        });
    }

    public void loadAD() {
        h.post(() -> {
            if (GDTAdSdk.noFill) {
                l.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            loaded = true;
            l.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !exposed && !ended) {
            exposed = true;
            h.post(l::onADExposure);
        }
    }

    public void destroy() {
        ended = true;
        h.removeCallbacksAndMessages(null);
    }
}
