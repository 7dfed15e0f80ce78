/*
 * Runs the launch screen: it asks for agreement to the user terms once, then fetches and shows a
 * splash ad through the GDT ad SDK before moving on to SplashActivity. The agreement flow matches
 * the other splash screen. onCreate loads the ad when agreement is already stored, and otherwise
 * the OK button in onResume's dialog starts the load. Each ad callback routes to goToMainActivity,
 * which is gated by mForceGoMain. onResume arms the gate and onPause disarms it, so navigation is
 * held back while the screen is paused and carried out on the next resume.
 */
package com.evvilio.audiometry.gdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashActivityStart extends AppCompatActivity {

    // 是否已同意用户协议的存储键
    private static final String IS_SHOW_USER_AGR = "isAggrer";

    // 开屏 START
    private FrameLayout mSplashContainer;
    /**
     * One listener instance serves every request. Its callbacks drive the VIP button and the move
     * to the next page.
     */
    private SpAdListener mSpAdListener = new SpAdListener();
    private SplashAD splashAD;
    // 开屏 END

    private FrameLayout no_ad_buy_vip;

    /**
     * A gate for goToMainActivity. It is true while the screen is resumed and false while it is
     * paused.
     */
    private boolean mForceGoMain;
    private MessageDialog agrDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_start);

        // 开屏 START ******************************
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashContainer.removeAllViews();
        no_ad_buy_vip = findViewById(R.id.no_ad_buy_vip);
        // Stays hidden until onADPresent, so the remove-ads entry only shows alongside a real ad.
        no_ad_buy_vip.setVisibility(View.GONE);
        no_ad_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳去付费去广告
                startActivity(new Intent(SplashActivityStart.this, VipAdActivity.class));
            }
        });// 开屏 END ******************************

        boolean agreed = SharedPreferencesHelper.get(this, IS_SHOW_USER_AGR, false);
        if (agreed) {

            // When AdConfig.isConfig is set, the remote config decides whether the ad is loaded.
            // Otherwise the ad loads right away.
            if (AdConfig.isConfig) {
                AdConfig.getConfig(SplashActivityStart.this, true, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean isAdEnabled) {
                        if (isAdEnabled) {
                            loadSplashAd(SplashActivityStart.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", GDTAdManagerHolder.AD_TIME_OUT);
                        } else {
                            // Without an ad, the page moves on after 1000 ms. goToMainActivity's
                            // gate still applies.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            }, 1000);
                        }
                    }
                });
            } else {
                loadSplashAd(SplashActivityStart.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", GDTAdManagerHolder.AD_TIME_OUT);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean agreed = SharedPreferencesHelper.get(this, IS_SHOW_USER_AGR, false);
        if (!agreed) {

            // 加载“用户协议与隐私条款”弹窗
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;

            // Built only once, because onResume runs on every return to the foreground.
            if (agrDialog == null) agrDialog = MessageDialog
                    .show(SplashActivityStart.this, "温馨提示", "", "同意")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            final TextView mTvMsg = v.findViewById(R.id.mTvMsg);
                            mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                            mTvMsg.setText(ShowUserDialog.getClickableSpan(SplashActivityStart.this));
                        }
                    }).setTitle("温馨提示")
                    .setMessage("  ").setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setCancelable(false)
                    .setOkButton("同意", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // 保存记录表示已查看同意
                            SharedPreferencesHelper.put(SplashActivityStart.this, IS_SHOW_USER_AGR, true);

                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivityStart.this, true, new AdConfigInterface() {
                                    @Override
                                    public void isAdConfig(boolean isAdEnabled) {
                                        if (isAdEnabled) {
                                            loadSplashAd(SplashActivityStart.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", GDTAdManagerHolder.AD_TIME_OUT);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    goToMainActivity();
                                                }
                                            }, 1000);
                                        }
                                    }
                                });
                            } else {
                                loadSplashAd(SplashActivityStart.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", GDTAdManagerHolder.AD_TIME_OUT);
                            }

                            return false;
                        }
                    })
                    .setCancelButton("暂不同意")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Toast.makeText(SplashActivityStart.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();
                            // The flag is not stored, so the dialog appears again on the next
                            // launch.
                            SplashActivityStart.this.finish();
                            return false;
                        }
                    });
        } else {
            // This is true only when goToMainActivity ran while the screen was paused. For
            // example, if the ad is dismissed while its landing page covers the screen, the move
            // is carried out here on return.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        // Armed after the checks above, so the first resume never navigates by itself, while later
        // callbacks can.
        mForceGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();


        // While paused, a call to goToMainActivity only arms the flag instead of starting
        // SplashActivity.
        mForceGoMain = false;
    }

    /*
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param posId         广告位ID
     * @param fetchDelay    拉取广告的超时时长
     */
    private void loadSplashAd(final Activity activity, final ViewGroup adContainer, final String posId, final int fetchDelay) {

        // When AdConfig.isVIVO is set, the ad SDK is never started, and the next page opens after
        // 1200 ms.
        if (AdConfig.isVIVO) {
            // 当前是VIVO版本  延迟跳到下一个页面
            new Handler().postDelayed(() -> {
                // 跳到主界面
                goToMainActivity();
            }, 1200);
        } else {

            GDTAdManagerHolder.init(getApplicationContext(), new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    // Records a successful start in the shared holder flag.
                    GDTAdManagerHolder.GDTAdSDKIsInit = true;
                    // 单独拉取广告
                    splashAD = new SplashAD(activity, posId, mSpAdListener, fetchDelay);
                    splashAD.fetchAdOnly(); // 只拉取广告资源

                    // Shows the fetched ad in adContainer. onADPresent then reports that it is on
                    // screen.
                    splashAD.showAd(adContainer);// 在容器中展示广告
                }

                @Override
                public void onStartFailed(Exception e) {
                    // 跳到下一个页面
                    goToMainActivity();
                }
            });


        }


    }


    /**
     * Only three callbacks act: presenting shows the VIP button, while dismissal and a failed
     * request both move on.
     */
    private class SpAdListener implements SplashADListener {

        @Override
        public void onADPresent() {
            no_ad_buy_vip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADTick(long l) {
        }

        /**
         * Dismissal covers both skip and countdown end, and it is the normal way forward.
         */
        @Override
        public void onADDismissed() {
            //广告关闭回调
            goToMainActivity();
        }

        @Override
        public void onNoAD(AdError error) {
            //广告请求失败回调
            goToMainActivity();
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }
    }


    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // When the screen is paused, the call only arms the flag. onResume then completes the
        // move. This keeps SplashActivity from being started while another screen is in front.
        if (mForceGoMain) {
            startActivity(new Intent(SplashActivityStart.this, SplashActivity.class));
            // Finishing removes the splash from the back stack.
            finish();
        } else {
            mForceGoMain = true;
        }
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        // 获取当前应用的版本信息
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onBackPressed() {
        // The call to super is skipped, so Back is ignored on the splash screen.
        return;
    }

}
