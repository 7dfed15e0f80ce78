/*
 * Wraps the GDT ad SDK (com.qq.e) in static helpers that load and show native express ads, a
 * native ad inside a dialog, unified interstitials, rewarded video and banners. Each loader that
 * does not return early calls init. init sets the privacy and extra-data options, then either
 * starts the SDK or, once GDTAdSDKIsInit is true, calls the listener's success method directly. Ad
 * objects are built only inside that success callback, which also sets the flag. The static fields
 * iad, rewardVideoAD and bv hold the current ad, so a later call overwrites the earlier one; the
 * interstitial and banner paths destroy the old object first. Ads are shown from SDK callbacks
 * once they have loaded or rendered, and failures are logged or reported through dialogs and
 * toasts.
 */
package com.renvonix.sdk.gdt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * All members are static, so the ad objects and the init flag are shared by every activity that
 * calls in.
 */
public class GDTAdManagerHolder {
    /**
     * Passed to GDTAdSdk.initWithoutStart in doInit; it is the only place the app id is used.
     */
    private static final String APP_ID = "YOUR_GDT_APP_ID";

    /**
     * Placement id used only by loadRewardVideoAD.
     */
    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_POS_ID";//视频
    /**
     * The current unified interstitial; loadUnifiedInterstitialAD closes and destroys it before
     * creating a new one, and its own onRenderSuccess callback reads it to show the ad.
     */
    private static UnifiedInterstitialAD iad;//插屏
    /**
     * Assigned in loadRewardVideoAD and read back in that ad's onADLoad callback, so the callback
     * always sees the most recently created reward ad.
     */
    private static RewardVideoAD rewardVideoAD;

    /**
     * Placement used on every loadNativeExpressAD call and on about half of
     * loadInterstitialNativeExpressAD calls.
     */
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_POS_ID";//自渲染模板(插屏/全屏/模板)
    /**
     * Placement id for the unified interstitial in loadUnifiedInterstitialAD.
     */
    private static final String NativeExpressAd_mCodeId_P = "YOUR_NATIVE_EXPRESS_P_POS_ID";//(自渲染模板(插屏/全屏/模板)-P)


    public static final String FullScreenADID = "";
    // 1.开屏
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_POS_ID";

    private static final String Banner_CodeID = "YOUR_BANNER_POS_ID";
    /**
     * Public, so other code can reach the current banner; loadUnifiedBannerView removes it from
     * the given container and destroys it before building the next one.
     */
    public static UnifiedBannerView bv;


    public static final String UMENG_KEY = "YOUR_UMENG_KEY";

    //超时时间
    public static final int AD_TIME_OUT = 5000;

    /**
     * Only the onStartSuccess callbacks of the loaders set this to true, not init itself, so until
     * one start succeeds every call runs the full SDK start again.
     */
    public static boolean GDTAdSDKIsInit = false;

    /**
     * Must run before any ad object is created, because the options are set before doInit starts
     * the SDK. The loaders below rely on this order by creating their ads only in the listener.
     */
    public static void init(Context context, GDTAdSdk.OnStartListener startListener) {
        //在调用初始化GDT广告SDK之前，可以通过如下方式进行一些设置
        Map<String, Boolean> asMap = new HashMap<>();
        asMap.put("mac_address", true);
        asMap.put("android_id", true);
        asMap.put("device_id", true);
        // When AdConfig.isVIVO is set, the mipaddr and wipaddr consents are false; otherwise all
        // five keys are true.
        asMap.put("mipaddr", !AdConfig.isVIVO);//VIVO特殊处理
        asMap.put("wipaddr", !AdConfig.isVIVO);//VIVO特殊处理
        GlobalSetting.setAgreeReadPrivacyInfo(asMap);
        Map<String, String> extraUserData = new HashMap<>();
        // The sensor_ts value follows the same flag: "0" when AdConfig.isVIVO is true, "1"
        // otherwise.
        extraUserData.put("sensor_ts", AdConfig.isVIVO ? "0" : "1");
        GlobalSetting.setExtraUserData(extraUserData);
        doInit(context, startListener);
    }

    private static void doInit(Context context, GDTAdSdk.OnStartListener startListener) {
        if (!GDTAdSDKIsInit) {
            GDTAdSdk.initWithoutStart(context, APP_ID);
            GDTAdSdk.start(startListener);
        } else {
            // When the SDK is already started, the listener runs synchronously on the calling
            // thread, so the caller's ad creation happens inside this init call.
            startListener.onStartSuccess();//成功
        }
    }


    //权限相关
    public static String checkAndRequestPermissionBX(Activity context) {
        // Only RECORD_AUDIO is checked. The list is used just to decide whether anything is
        // missing, and nothing is requested here despite the method's name.
        List<String> lackedPermission = new ArrayList<String>();
        // A header line to which one description line is appended for each missing permission.
        String ret = "该APP，需要访问如下权限：\n";
        //用于采集实时声音
        if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
            lackedPermission.add(Manifest.permission.RECORD_AUDIO);
            ret += "录音权限(用于采集实时声音);\n";
        }

        // An empty result means every checked permission is granted; otherwise the caller gets the
        // header plus one line per missing permission.
        if (lackedPermission.size() == 0) {
            return "";
        }
        return ret;
    }


    /**
     * Fills express_container with one native express ad and hides mTvBackMsg while the ad is on
     * screen. The text comes back when the ad is closed.
     */
    public static void loadNativeExpressAD(AppCompatActivity appCompatActivity, FrameLayout express_container, TextView mTvBackMsg) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // loadAD(1) asks for a single ad, which is why onADLoaded uses only adList.get(0).
                new NativeExpressAD(appCompatActivity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), NativeExpressAd_mCodeId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (express_container.getVisibility() != View.VISIBLE) {
                            express_container.setVisibility(View.VISIBLE);
                        }
                        //如果容器中已经有了View，就先清空container
                        if (express_container.getChildCount() > 0) {
                            // A previous ad view is destroyed, not just detached, before the
                            // container is cleared.
                            if (express_container.getChildAt(0) instanceof NativeExpressADView) {
                                ((NativeExpressADView) express_container.getChildAt(0)).destroy();
                            }
                            express_container.removeAllViews();
                        }
                        //因为NativeExpressADView的布局参数已经通过setAdSize(ADSize adSize)
                        //设置为了MATCH_PARENT, WRAP_CONTENT，它默认情况下就是填充整个容器的，所以这里只要添加到容器中即可
                        NativeExpressADView eView = adList.get(0);
                        // The fallback text stays hidden until onADClosed makes it visible again.
                        mTvBackMsg.setVisibility(View.GONE);
                        express_container.addView(eView);
                        // render is called only after the view is attached to the container.
                        eView.render();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView eView) {
                        mTvBackMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNoAD(AdError e) {
                        // A missing ad is only logged, so the container and the fallback text keep
                        // their current state.
                        Log.e("xxxxxxxAD", "xxxxxxx" +"onNoAD, code = " + e.getErrorCode() + "+" + "msg = " + e.getErrorMsg());
                    }


                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                    }


                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }
                }).loadAD(1);
            }

            // A start failure is ignored here, so nothing is shown and no error reaches the
            // caller.
            @Override
            public void onStartFailed(Exception e) {


            }
        });
    }


    /**
     * Needs a dialog whose layout has R.id.native_container and returns silently if the dialog or
     * that container is missing. The dialog itself is shown only after the ad renders.
     */
    public static void loadInterstitialNativeExpressAD(AppCompatActivity appCompatActivity, AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        FrameLayout native_container = (FrameLayout) alertDialog.getView(R.id.native_container);
        if (native_container == null) {
            return;
        }
        LinearLayout ll_native_close = (LinearLayout) alertDialog.getView(R.id.ll_native_close);//插屏关闭按钮
        if (ll_native_close != null) {
            // "HUAWEI".contains(channel) is true when the channel name equals that literal or is
            // part of it. A matching channel makes the close row visible unless R.bool.is_oppo or
            // AdConfig.isVIVO is set, and any other channel name hides it.
            if ("HUAWEI".contains(appCompatActivity.getString(R.string.channel_name))) {//只有华为渠道可以限制广告
                ll_native_close.setVisibility(View.VISIBLE);
                if(appCompatActivity.getResources().getBoolean(R.bool.is_oppo) || AdConfig.isVIVO){
                    ll_native_close.setVisibility(View.GONE);
                }
            }else{
                ll_native_close.setVisibility(View.GONE);
            }
        }

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // 随机选择广告位
                new NativeExpressAD(appCompatActivity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), new Random().nextBoolean()? "YOUR_NATIVE_EXPRESS_ALT_POS_ID" :NativeExpressAd_mCodeId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (native_container.getVisibility() != View.VISIBLE) {
                            native_container.setVisibility(View.VISIBLE);
                        }
                        //如果容器中已经有了View，就先清空container
                        if (native_container.getChildCount() > 0) {
                            // Unlike loadNativeExpressAD, old children are removed here without
                            // calling destroy on them.
                            native_container.removeAllViews();
                        }
                        //因为NativeExpressADView的布局参数已经通过setAdSize(ADSize adSize)
                        //设置为了MATCH_PARENT, WRAP_CONTENT，它默认情况下就是填充整个容器的，所以这里只要添加到容器中即可
                        NativeExpressADView eView = adList.get(0);
                        native_container.addView(eView);
                        eView.render();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // Closing the ad also dismisses the dialog that hosts it.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNoAD(AdError e) {
                        // The dialog is opened only in onRenderSuccess, so it is normally not
                        // showing yet; the check avoids dismissing a dialog that is not on screen.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Log.e("xxxxxxxAD", "xxxxxxx" +"onNoAD, code = " + e.getErrorCode() + "+" + "msg = " + e.getErrorMsg());
                    }


                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                    }


                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        // The dialog is not shown for a finishing or destroyed activity, whose
                        // window can no longer host it.
                        if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
                            return;
                        }

                        // The dialog is shown, and the close overlay added, only on the first
                        // render success. This keeps a repeated render from stacking more close
                        // views.
                        if (!alertDialog.isShowing()) {
                            alertDialog.show();
                            // The layout is inflated against native_container for its layout
                            // params but not attached. It is added after the ad view, so the
                            // FrameLayout draws it on top.
                            FrameLayout closeView = (FrameLayout) LayoutInflater.from(appCompatActivity).inflate(R.layout.iv_close_right, native_container, false);
                            if (closeView != null) {
                                // If the close row was made visible earlier, it is hidden and
                                // replaced by this overlay, whose click dismisses the dialog.
                                // Otherwise the overlay is added hidden and the ad offers no close
                                // control from this code.
                                if(ll_native_close.getVisibility() == View.VISIBLE){//直接使用 原来的关闭
                                    ll_native_close.setVisibility(View.GONE);
                                    closeView.setVisibility(View.VISIBLE);
                                    closeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                }else{
                                    closeView.setVisibility(View.GONE);
                                }
                                native_container.addView(closeView);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // A render failure dismisses the dialog, matching onNoAD.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                }).loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }


    /**
     * Loads one unified interstitial into the static iad and shows it as soon as it renders.
     */
    public static void loadUnifiedInterstitialAD( AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The previous interstitial is closed and destroyed before the field is replaced.
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(appCompatActivity, NativeExpressAd_mCodeId_P, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError e) {
                        Log.e("xxxxxxxAD", "xxxxxxx" +"onNoAD, code = " + e.getErrorCode() + "+" + "msg = " + e.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderSuccess() {
                        // Showing is tied to render success, and isValid skips an ad that is no
                        // longer usable.
                        if (iad != null && iad.isValid()) {
                            iad.show();
                        }
                    }

                    @Override
                    public void onRenderFail() {

                    }
                });

                // This only starts the request; the ad is displayed later from onRenderSuccess.
                iad.loadAD();//请求广告
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });

    }

    /**
     * Shows a wait dialog, loads a rewarded video, shows it as soon as it loads, and records the
     * reward time when the SDK grants the reward.
     */
    public static void loadRewardVideoAD(AppCompatActivity appCompatActivity) {

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The wait dialog appears before the request and is followed by a TipDialog in
                // onADLoad or onError.
                WaitDialog.show(appCompatActivity, "请稍候...");
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // The reward time is saved as epoch milliseconds under RewardTime in
                        // preferences named after the package. commit writes it synchronously
                        // before the toast appears.
                        SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);//私有数据
                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                        editor.putLong("RewardTime", System.currentTimeMillis());
                        editor.commit();//提交修改
                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADLoad() {
                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);

                        // The ad is shown immediately on load. If it is no longer valid, a toast
                        // asks the user to request it again and nothing is shown.
                        if (rewardVideoAD != null) {
                            if (rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD(appCompatActivity);//全屏展示广告
                            } else {
                                Toast.makeText(appCompatActivity, "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADClick() {
                    }


                    @Override
                    public void onError(AdError adError) {
                        // On failure the user sees an error TipDialog and a short toast with the
                        // SDK error code and message, formatted in the default locale.
                        TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                        String str = String.format(Locale.getDefault(), "奖励拉取失败, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
                        Toast.makeText(appCompatActivity, str, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onADClose() {

                    }
                });
                //加载视频
                rewardVideoAD.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
                // This loader is the only one that reports a start failure to the user.
                TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
            }
        });
    }

    //加载横幅
    public static void loadUnifiedBannerView( AppCompatActivity appCompatActivity, FrameLayout bannerContainer) {
        // When AdConfig.isVIVO is set, the method returns at once and no banner is created or
        // removed.
        if(AdConfig.isVIVO){//VIVO不支持
            return;
        }

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The old banner is detached from this container and destroyed before the static
                // field is reused.
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                    }

                    @Override
                    public void onADReceive() {
                        /* ----------- 核心逻辑：请在广告加载成功后再展示广告 ------------ */
                        bannerContainer.removeAllViews();
                        Point screenSize = new Point();
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                        //广告墙体，宽：窗体宽，高：宽/6.4
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f)));
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                        // On close the banner is only detached; bv stays set until the next
                        // loadUnifiedBannerView destroys it.
                        if (bannerContainer != null) {
                            bannerContainer.removeView(bv);
                        }
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }
                });
                // Starts the request; the view enters the container later, in onADReceive.
                bv.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

}
