// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener l;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private DownAPPConfirmPolicy policy;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView v);

        void onRenderSuccess(NativeExpressADView v);

        void onADExposure(NativeExpressADView v);

        void onADClicked(NativeExpressADView v);

        void onADClosed(NativeExpressADView v);

        void onADLeftApplication(NativeExpressADView v);
    }

    /**
     * posId is ignored and nothing is fetched, unlike the GDT SDK, which loads ads for that
     * placement. The duration and download-policy setters only store their values.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener l) {
        this.context = context;
        this.size = size;
        this.l = l;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.noFill) {
                l.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeExpressADView(context, size, l, videoOption != null ? 2 : 1));
            }
            l.onADLoaded(list);
        });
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

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy p) {
        policy = p;
    }
}
