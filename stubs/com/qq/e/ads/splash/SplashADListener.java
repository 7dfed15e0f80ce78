// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long msLeft);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
