// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad (stand-in)";
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /**
     * No request is made and the timeout is ignored. Unless noFill is set, the splash ad loads and
     * renders at once on the main thread, unlike the Pangle SDK, which fetches it over the
     * network.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        if (TTAdSdk.noFill) {
            TTAdSdk.post(() -> l.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context);
        TTAdSdk.post(() -> {
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        if (TTAdSdk.noFill) {
            TTAdSdk.post(() -> l.onError(NO_AD, NO_AD_MSG));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = Math.max(1, slot.getAdCount()); i > 0; i--) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        TTAdSdk.post(() -> l.onNativeExpressAdLoad(ads));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadNativeExpressAd(slot, l);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        if (TTAdSdk.noFill) {
            TTAdSdk.post(() -> l.onError(NO_AD, NO_AD_MSG));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        TTAdSdk.post(() -> {
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        if (TTAdSdk.noFill) {
            TTAdSdk.post(() -> l.onError(NO_AD, NO_AD_MSG));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        TTAdSdk.post(() -> {
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
            l.onRewardVideoCached(ad);
        });
    }
}
