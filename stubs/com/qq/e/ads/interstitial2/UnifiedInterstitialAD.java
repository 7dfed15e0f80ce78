// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedInterstitialADListener l;
    private boolean loaded;
    private boolean ended;
    private Dialog dialog;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;

    /**
     * The posId argument is ignored here, so no ad is requested for a placement; every load
     * succeeds unless GDTAdSdk.noFill is set.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener l) {
        this.activity = activity;
        this.l = l;
    }

    public void loadAD() {
        if (GDTAdSdk.noFill) {
            h.post(() -> l.onNoAD(new AdError(5004, "no fill")));
            return;
        }
        h.post(() -> {
            loaded = true;
            l.onADReceive();
            l.onVideoCached();
            l.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && !ended;
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity a) {
        if (!isValid() || dialog != null) {
            return;
        }
        Dialog d = new Dialog(a);
        View v = GDTAdSdk.placeholder(a);
        v.setOnClickListener(x -> {
            if (!ended) {
                ended = true;
                d.dismiss();
                h.post(l::onADClosed);
            }
        });
        d.setContentView(v);
        d.setCancelable(false);
        d.show();
        dialog = d;
        h.post(() -> {
            l.onADOpened();
            l.onADExposure();
        });
    }

    public void close() {
        ended = true;
        h.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }

    public void setVideoOption(VideoOption o) {
        videoOption = o;
    }

    public void setMinVideoDuration(int s) {
        minVideoDuration = s;
    }

    public void setMaxVideoDuration(int s) {
        maxVideoDuration = s;
    }
}
