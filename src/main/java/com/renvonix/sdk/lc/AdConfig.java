/*
 * Decides whether ads should show: the answer is true only when the user is not a member and the
 * last reward is at least a day old. The three-argument form can first refresh isUserVip through
 * WXPayOrderUtils, then runs the two-argument check inside that callback.
 */
package com.renvonix.sdk.lc;

import android.app.Activity;
import android.content.Context;

import com.renvonix.sdk.advip.wxpay.WXPayOrderUtils;

public class AdConfig {
    // 激励视频奖励的免广告时长：一天
    public static final long REWARD_AD_FREE_TIME = 24 * 60 * 60 * 1000L;

    public static boolean isUserVip = false;
    public static boolean isVIVO = false;
    public static boolean isConfig = true;

    public static void getConfig(Activity activity, AdConfigInterface adConfigInterface) {
        long rewardTime = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getLong("RewardTime", 0);
        // With no RewardTime stored, the default 0 makes the gap huge, so there is no ad-free
        // window. A reward 23 hours ago gives a gap under 24 hours and hides ads.
        boolean isRewardTime = System.currentTimeMillis() - rewardTime < REWARD_AD_FREE_TIME;
        adConfigInterface.isAdConfig(!isUserVip && !isRewardTime);
    }

    public static void getConfig(Activity activity, boolean refreshVip, AdConfigInterface adConfigInterface) {
        if (!refreshVip) {
            getConfig(activity, adConfigInterface);
            return;
        }
        // 先按用户已支付的订单刷新会员状态
        WXPayOrderUtils.isUserVip(activity, (isVip, count, total_fee) -> getConfig(activity, adConfigInterface));
    }
}
