/*
 * Loads and shows ads from the TTAdSdk ad SDK in four forms: native express, banner, full-screen
 * video and reward video. Each ad loader first calls init. init builds the SDK config and starts
 * the SDK only when it is not yet ready; otherwise it calls success straight away. Each ad request
 * then runs inside that success callback, so it starts only after the SDK is up. Native and banner
 * ads are rendered into a FrameLayout the caller supplies, while the two video forms play as soon
 * as they are cached. The reward callbacks save the current time under "RewardTime" in private
 * SharedPreferences named after the app package.
 */
package com.renvonix.sdk.csj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.List;

public class CSJAdManagerHolder {

    private static final String APP_ID = "YOUR_CSJ_APP_ID";  //您应用的appid
    private static final String FullScreenVideoAd_CodeId = "YOUR_FULLSCREEN_VIDEO_CODE_ID";  //全屏视频广告代码位id
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_CODE_ID";  //开屏广告代码位id
    public static final int AD_TIME_OUT = 5000;

    /**
     * Entry point every loader uses; the callback must be non-null because it is either handed to
     * TTAdSdk.start or called directly.
     */
    public static void init(Context context, TTAdSdk.Callback callback) {
        doInit(context, callback);
    }

    private static void doInit(Context context, TTAdSdk.Callback callback) {
        // When the SDK is already ready, success runs synchronously on the caller's thread before
        // init returns; otherwise the SDK reports success or fail through the same callback.
        if (!TTAdSdk.isSdkReady()) {
            TTAdSdk.init(context, buildConfig(context));
            TTAdSdk.start(callback);
        } else {
            callback.success();
        }
    }

    /**
     * Both branches set the same app id, app name, theme, notification and process options; they
     * differ only in the arguments given to directDownloadNetworkType.
     */
    private static TTAdConfig buildConfig(Context context) {

        // The substring test runs backwards: it is true when the channel_name resource is
        // contained in "HUAWEI". For example, "HUAWEI" matches but "HUAWEI_STORE" does not.
        if ("HUAWEI".contains(context.getString(R.string.channel_name))) {
            //华为
            return new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .titleBarTheme(1)
                    .appName(context.getResources().getString(R.string.app_name))
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .titleBarTheme(1)
                    .debug(false)
                    .directDownloadNetworkType()
                    .supportMultiProcess(false)
                    .build();
        } else {
            return new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .titleBarTheme(1)
                    .appName(context.getResources().getString(R.string.app_name))
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .titleBarTheme(1)
                    .debug(false)
                    .directDownloadNetworkType(4, 2, 3, 5, 6, 1)
                    .supportMultiProcess(false)
                    .build();
        }
    }

    /**
     * Requests one native express ad for the given code id and renders it into frameLayout. On a
     * successful render mTvBackMsg is hidden; when the user dislikes the ad, the ad is removed and
     * mTvBackMsg is shown again. If SDK init fails, nothing changes on screen.
     */
    public static void loadNativeExpressAd(AppCompatActivity appCompatActivity,FrameLayout frameLayout, TextView mTvBackMsg, String NativeExpressAd_mCodeId) {
        init(appCompatActivity.getApplicationContext(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appCompatActivity);
                float expressViewWidth = 280;
                float expressViewHeight = 0;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(NativeExpressAd_mCodeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .build();
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    // 请求广告失败
                    @Override
                    public void onError(int code, String message) {
                        // A failed request clears any ad shown earlier but leaves mTvBackMsg as it
                        // is, so the message stays hidden if a previous ad hid it.
                        frameLayout.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty or null result is ignored, so the container and the message
                        // view keep their current state.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd mTTAd;
                        // Only one ad is requested, so normally index 0 is used; if the SDK
                        // returns more, the second one is taken, e.g. a list of 3 gives
                        // ads.get(1). The listeners are attached before render() so the render
                        // result reaches onRenderSuccess.
                        if (ads.size() == 1) {
                            mTTAd = ads.get(0);
                        } else {
                            mTTAd = ads.get(1);
                        }
                        //设置广告互动监听回调
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                //渲染成功，隐藏提示信息并展示广告
                                mTvBackMsg.setVisibility(View.GONE);
                                // Clearing before adding keeps at most one ad view in the
                                // container, even when a later render replaces an earlier one.
                                frameLayout.removeAllViews();
                                frameLayout.addView(view);
                            }
                        });
                        //设置不喜欢按钮
                        mTTAd.setDislikeCallback(appCompatActivity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            // Dislike reverses the success path: the message view comes back and
                            // the ad view is dropped.
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                //用户点击了不喜欢，移除广告并显示提示信息
                                mTvBackMsg.setVisibility(View.VISIBLE);
                                frameLayout.removeAllViews();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        //进行渲染
                        mTTAd.render();
                    }
                });
            }

            // SDK init failure is ignored here; no ad is requested and the container is left
            // untouched.
            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Loads a full-screen video with the class's fixed code id and shows it once the video is
     * cached. The ad object is not kept, so each call makes a new request.
     */
    public static void loadFullScreenVideoAd(AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appCompatActivity);
                AdSlot mAdSlot = new AdSlot.Builder()
                        .setCodeId(FullScreenVideoAd_CodeId)
                        .setSupportDeepLink(true)
                        .setOrientation(1)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();

                mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
                    // 请求广告失败
                    @Override
                    public void onError(int code, String message) {
                        // Load errors are only logged with their code and message; the user sees
                        // nothing.
                        Log.e("xxxxxxxx","xxxxx"+code+message);
                    }

                    // Nothing happens at load time; display waits until the video is cached.
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                    }

                    // This no-argument cached callback does nothing; the overload below, which
                    // receives the ad, is the one that shows it.
                    @Override
                    public void onFullScreenVideoCached() {

                    }
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        // The ad is shown with the GAME_GIFT_BONUS scene and no custom scene name.
                        ad.showFullScreenVideoAd(appCompatActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }


    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Scales dp by the screen density, then adds 0.5 before the int cast truncates, which
        // rounds positive results to the nearest pixel. For example, 60 dp at density 2.75 gives
        // 165.0 + 0.5 = 165.5, which becomes 165; 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0,
        // which becomes 23.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }



    /**
     * Requests one banner ad sized to the full screen width and 60 dp high, then renders it into
     * frameLayout. Request and render failures are only logged. If SDK init fails, nothing
     * happens.
     */
    public static void loadBannerExpressAd(AppCompatActivity appCompatActivity,FrameLayout frameLayout, String BannerExpressAd_CodeId) {
        init(appCompatActivity.getApplicationContext(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appCompatActivity);

                //请求广告，调用Banner广告异步请求接口
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(BannerExpressAd_CodeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(appCompatActivity.getResources().getDisplayMetrics().widthPixels, dp2px(appCompatActivity, 60))
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();

                // The banner listener reuses NativeExpressAdListener, so loaded banners arrive as
                // a list the same way native express ads do.
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        Log.e("xxxxxxx","xxxxxxxx"+"banner加载失败"+code+message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // With no ads returned, the method stops before logging success, and the
                        // container keeps whatever it showed.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        Log.e("xxxxxxx","xxxxxxxx"+"banner加载成功");
                        // Only the first ad is used, matching the ad count of 1 in the slot.
                        TTNativeExpressAd ad = ads.get(0);
                        ad.setSlideIntervalTime(30 * 1000);//设置轮播间隔：30*1000表示30秒切换一次广告

                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                                Log.e("xxxxxxx","xxxxxxxx"+"banner广告展示");
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Log.e("xxxxxxx","xxxxxxxx"+"banner渲染失败"+msg+" code:"+code);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                Log.e("xxxxxxx","xxxxxxxx"+"banner渲染成功");
                                // Each successful render replaces the container's contents with
                                // the new banner view.
                                frameLayout.removeAllViews();
                                frameLayout.addView(view);
                            }
                        });
                        //设置不喜欢按钮
                        ad.setDislikeCallback(appCompatActivity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            // Unlike the native express ad, this path has no message view to
                            // restore; the container is simply emptied.
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                //用户选择不喜欢原因后，移除广告展示
                                frameLayout.removeAllViews();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        //进行渲染
                        ad.render();

                    }
                });
            }

            // SDK init failure is silently ignored for banners.
            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Shows a wait dialog, loads one reward video and plays it once cached. When a reward callback
     * fires, the current time is recorded so other code can read it from preferences. Both load
     * errors and SDK init failures show an error tip with the code.
     */
    public static void loadRewardVideoAD(AppCompatActivity appCompatActivity,String RewardVideo_mCodeId) {

        init(appCompatActivity.getApplicationContext(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appCompatActivity);


                // The wait dialog appears only after SDK init succeeds, so the init-failure path
                // below never shows it. Each load outcome that follows shows a TipDialog on the
                // same activity.
                WaitDialog.show(appCompatActivity, "请稍候...");
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(RewardVideo_mCodeId)
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setOrientation(1)
                        .build();

                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The error tip includes only the numeric code; the message text is
                        // dropped.
                        TipDialog.show(appCompatActivity, "加载错误,稍后再试"+code, TipDialog.TYPE.ERROR);
                    }

                    // Nothing happens at load time; the cached callback below handles display.
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    // Shows a success tip, registers the reward listener, then plays the video.
                    // The listener must be registered before showRewardVideoAd so that reward
                    // events reach it.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {

                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {


                            }

                            // The time is stored without checking rewardVerify or errorCode, so
                            // any verification callback updates "RewardTime".
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                //记录获得奖励的时间
                                SharedPreferences shared = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), AppCompatActivity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                // Wall-clock milliseconds since the epoch are stored as a long, so
                                // a later check can compare against System.currentTimeMillis().
                                long time =  System.currentTimeMillis();
                                editor.putLong("RewardTime",time);
                                // commit writes synchronously and returns whether the write
                                // succeeded; that result is not checked here.
                                editor.commit();
                                Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            // Repeats the same write as onRewardVerify without checking
                            // isRewardValid. If both callbacks fire, the later one overwrites
                            // "RewardTime" with a slightly later time and the toast shows twice.
                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                SharedPreferences shared = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), AppCompatActivity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                long time =  System.currentTimeMillis();
                                editor.putLong("RewardTime",time);
                                editor.commit();
                                Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                            }
                        });
                        // The video plays on the passed activity right after it is cached.
                        ad.showRewardVideoAd(appCompatActivity);

                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                // SDK init failed, so no wait dialog was shown and no ad is requested; the error
                // tip shows only the code.
                TipDialog.show(appCompatActivity, "加载错误,稍后再试"+code, TipDialog.TYPE.ERROR);
            }
        });


    }
}
