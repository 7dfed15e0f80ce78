// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTFullScreenVideoAd {
    TTFullScreenVideoAd() {}

    /**
     * Ignores the scene arguments and shows a dialog closed by a tap, not the SDK's video screen.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        View v = TTAdSdk.placeholder(activity);
        Dialog d = show(activity, v);
        v.setOnClickListener(x -> d.dismiss());
    }

    static Dialog show(Activity activity, View v) {
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(v);
        d.show();
        return d;
    }
}
