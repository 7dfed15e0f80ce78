// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {}

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onSkippedVideo();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    /**
     * No video plays in this stub: a placeholder dialog opens, and one tap completes it and grants
     * the reward, unlike the Pangle SDK, where the reward follows watching the video.
     */
    public void showRewardVideoAd(Activity activity) {
        View v = TTAdSdk.placeholder(activity);
        Dialog d = TTFullScreenVideoAd.show(activity, v);
        TTAdSdk.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        v.setOnClickListener(x -> {
            v.setOnClickListener(null);
            TTAdSdk.post(() -> {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "reward", 0, "");
                    l.onRewardArrived(true, 0, new Bundle());
                }
                d.dismiss();
                if (l != null) l.onAdClose();
            });
        });
    }
}
