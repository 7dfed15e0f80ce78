// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener l;
    private boolean loaded;
    private boolean shown;

    /**
     * The posId argument is ignored here and no ad is fetched; every load succeeds unless
     * GDTAdSdk.noFill is set.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener l) {
        this.l = l;
    }

    public void loadAD() {
        h.post(() -> {
            if (GDTAdSdk.noFill) {
                l.onError(new AdError(5004, "no fill"));
                return;
            }
            loaded = true;
            l.onADLoad();
            l.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD(Activity a) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        Dialog d = new Dialog(a);
        View v = GDTAdSdk.placeholder(a);
        v.setOnClickListener(x -> {
            v.setOnClickListener(null);
            h.post(() -> {
                l.onVideoComplete();
                l.onReward(Map.of("transId", UUID.randomUUID().toString()));
                d.dismiss();
                l.onADClose();
            });
        });
        d.setContentView(v);
        d.setCancelable(false);
        d.show();
        h.post(() -> {
            l.onADShow();
            l.onADExpose();
        });
    }
}
