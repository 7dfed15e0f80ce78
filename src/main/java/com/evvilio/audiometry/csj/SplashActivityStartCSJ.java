/*
 * Runs the launch screen: it asks for agreement to the user terms once, then shows a full-screen
 * splash ad from the bytedance ad SDK before moving on to SplashActivity. The stored agreement
 * flag decides the path. If it is set, onCreate starts the ad flow. If it is not, onResume shows
 * the agreement dialog, and its OK button starts the same flow. Every success, failure, timeout
 * and close callback of the ad ends in goToMainActivity. mForceGoMain, set in onStop, sends a
 * screen that returns after being fully hidden straight on to the next page.
 */
package com.evvilio.audiometry.csj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;
import com.renvonix.sdk.csj.CSJAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ui.welcome.SplashActivity;

public class SplashActivityStartCSJ extends AppCompatActivity {
    // 是否已同意用户协议的存储键
    private static final String IS_SHOW_USER_AGR = "isAggrer";

    // 穿山甲开屏 START
    private RelativeLayout mRL;
    /**
     * Holds the rendered ad view. It is cleared in onCreate and again just before each ad is
     * shown, so only one ad view is ever inside it.
     */
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    // 穿山甲开屏 END

    private FrameLayout no_ad_buy_vip;

    /**
     * Set in onStop and read in onResume. Once the screen has been fully hidden, for example by
     * the VIP page or an ad's landing page, coming back skips the ad and moves on.
     */
    private boolean mForceGoMain;
    /**
     * Kept so that onResume, which runs on every return to the foreground, builds the agreement
     * dialog only once.
     */
    private MessageDialog agrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_start);
        // 穿山甲开屏 START ******************************
        mRL = findViewById(R.id.mRL);
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashContainer.removeAllViews();
        no_ad_buy_vip = findViewById(R.id.no_ad_buy_vip);
        // Stays hidden until onSplashAdShow, so the remove-ads entry only appears while an ad is
        // actually on screen.
        no_ad_buy_vip.setVisibility(View.GONE);
        no_ad_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳去付费去广告
                startActivity(new Intent(SplashActivityStartCSJ.this, VipAdActivity.class));
            }
        });// 穿山甲开屏 END ******************************

        // Without stored agreement, nothing loads here. The dialog shown in onResume starts the ad
        // flow once the user agrees.
        boolean agreed = SharedPreferencesHelper.get(this, IS_SHOW_USER_AGR, false);
        if (agreed) {

            // When AdConfig.isConfig is set, the remote config decides whether an ad is shown at
            // all. Otherwise the ad loads right away.
            if (AdConfig.isConfig) {
                AdConfig.getConfig(SplashActivityStartCSJ.this, true, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean isAdEnabled) {
                        if (isAdEnabled) {
                            loadSplashAd();
                        } else {
                            // Without an ad, the screen still stays visible for 1000 ms before
                            // moving on.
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
                loadSplashAd();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, because the dialog's OK button may have stored the flag
        // after onCreate ran.
        boolean agreed = SharedPreferencesHelper.get(this, IS_SHOW_USER_AGR, false);
        if (!agreed) {

            // 加载“用户协议与隐私条款”弹窗
            DialogSettings.init();
            // These are static settings, so they apply to this dialog and to any dialog shown
            // afterwards.
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;

            // The custom view carries the terms text. The built-in message is set to two spaces at
            // font size 1, so it takes up almost no room. The dialog cannot be cancelled, so the
            // user must choose one of its two buttons.
            if (agrDialog == null) agrDialog = MessageDialog
                    .show(SplashActivityStartCSJ.this, "温馨提示", "", "同意")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            final TextView mTvMsg = v.findViewById(R.id.mTvMsg);
                            // Without a LinkMovementMethod, the clickable spans inside the terms
                            // text would not respond to taps.
                            mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                            mTvMsg.setText(ShowUserDialog.getClickableSpan(SplashActivityStartCSJ.this));
                        }
                    })
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage("  ")
                    .setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setOkButton("同意", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // 保存记录表示已查看同意
                            SharedPreferencesHelper.put(SplashActivityStartCSJ.this, IS_SHOW_USER_AGR, true);

                            // Repeats the onCreate branch, because onCreate skipped loading while
                            // the flag was still unset.
                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivityStartCSJ.this, true, new AdConfigInterface() {
                                    @Override
                                    public void isAdConfig(boolean isAdEnabled) {
                                        if (isAdEnabled) {
                                            loadSplashAd();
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
                                loadSplashAd();
                            }
                            return false;
                        }
                    })
                    .setCancelButton("暂不同意")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Toast.makeText(SplashActivityStartCSJ.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();

                            // The flag is not stored here, so the next launch asks for agreement
                            // again.
                            SplashActivityStartCSJ.this.finish();
                            return false;
                        }
                    });
        } else {
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop only runs once the screen is fully hidden. A dialog over the screen alone does
        // not trigger it.
        mForceGoMain = true;
    }


    /**
     * 穿山甲开屏广告
     */
    private void loadSplashAd() {


        // When AdConfig.isVIVO is set, the ad SDK is never initialised, and the next page opens
        // after 1200 ms.
        if (AdConfig.isVIVO) {
            // 当前是VIVO版本  延迟跳到下一个页面
            new Handler().postDelayed(() -> {
                // 跳到主界面
                goToMainActivity();
            }, 1200);
        } else {

            // Posted to mRL so that the code runs after layout. This matters because
            // mRL.getHeight() is used below, and it would still be 0 before the first layout pass.
            mRL.post(() -> CSJAdManagerHolder.init(getApplicationContext(), new TTAdSdk.Callback() {
                @Override
                public void success() {
                    mTTAdNative = TTAdSdk.getAdManager().createAdNative(SplashActivityStartCSJ.this);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(dm);

                    float screenWidth = UIUtils.getScreenWidthDp(SplashActivityStartCSJ.this);
                    int screenWidthPx = UIUtils.getScreenWidthInPx(SplashActivityStartCSJ.this);
                    int screenHeight = UIUtils.getScreenHeight(SplashActivityStartCSJ.this);

                    float screenHeight_dip_real = UIUtils.px2dip(SplashActivityStartCSJ.this, screenHeight);
                    float splashAdcontainerHeight_dip_real = UIUtils.px2dip(SplashActivityStartCSJ.this, mRL.getHeight());
                    // The space for the ad is the screen minus the bottom bar mRL, in dp. For
                    // example, a 2400 px screen with a 400 px mRL at density 3 gives 800 - 133.3 =
                    // 666.7 dp.
                    float expressViewHeight = screenHeight_dip_real - splashAdcontainerHeight_dip_real;

                    //创建开屏广告请求参数AdSlot
                    int imgHeight = screenHeight - mRL.getHeight();

                    // The express size is in dp, while the image size is in px. For the example
                    // above, the image height is 2400 - 400 = 2000 px.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                            .setExpressViewAcceptedSize(screenWidth, expressViewHeight)
                            .setImageAcceptedSize(screenWidthPx, imgHeight)
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build();

                    // CSJAdManagerHolder.AD_TIME_OUT limits how long the load may take. If it runs
                    // out, onSplashLoadFail is called.
                    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError csjAdError) {
                            goToMainActivity();
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                            // A null ad or a finishing activity leads straight to the next page,
                            // so the launch never stays stuck on an empty splash.
                            if (csjSplashAd == null) {
                                goToMainActivity();
                                return;
                            }

                            if (mSplashContainer == null || isFinishing()) {
                                goToMainActivity();
                                return;
                            }
                            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                @Override
                                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    no_ad_buy_vip.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                }

                                @Override
                                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                    // Closing the ad, whether by skip or countdown, is the normal
                                    // way on to the next page.
                                    goToMainActivity();
                                }
                            });
                            // Clears any earlier view so that the new ad is the only child of the
                            // container.
                            mSplashContainer.removeAllViews();
//      将开屏广告view添加到容器里
                            csjSplashAd.showSplashView(mSplashContainer);
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                            goToMainActivity();
                        }
                    }, CSJAdManagerHolder.AD_TIME_OUT);
                }

                @Override
                public void fail(int code, String msg) {
                    // If the SDK fails to initialise, the screen moves on without an ad.
                    goToMainActivity();
                }
            }));


        }


    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Finishing removes the splash from the back stack, so Back on the next page does not
        // return here.
        startActivity(new Intent(SplashActivityStartCSJ.this, SplashActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The call to super is left out, so Back does nothing while the splash is showing.
        return;
    }

}
