// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener l;
    private final int patternType;
    private NativeExpressMediaListener media;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener l, int patternType) {
        super(context);
        this.l = l;
        this.patternType = patternType;
        setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        addView(GDTAdSdk.placeholder(context));
        setOnClickListener(x -> {
            setOnClickListener(null);
            h.post(() -> l.onADClosed(this));
        });
    }

    /**
     * In this stub render() always reports success and exposure, and no real ad content is drawn.
     */
    public void render() {
        h.post(() -> {
            l.onRenderSuccess(this);
            l.onADExposure(this);
        });
    }

    public AdData getBoundData() {
        return () -> patternType;
    }

    public void setMediaListener(NativeExpressMediaListener m) {
        media = m;
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
        setOnClickListener(null);
    }

    public void preloadVideo() {
        NativeExpressMediaListener m = media;
        if (patternType == 2 && m != null) {
            h.post(() -> {
                m.onVideoInit(this);
                m.onVideoLoading(this);
                m.onVideoCached(this);
            });
        }
    }
}
