/*
 * Puts a terms-agreement dialog in front of the app, then shows a full-screen interstitial ad
 * before opening SplashActivity. Agreement is stored as the "isAggrer" preference. onCreate loads
 * the ad only when that preference is already set, and onResume shows the agreement dialog until
 * it is. After agreement, AdConfig (when isConfig is true) chooses between loading the ad and
 * waiting one second before leaving. No-fill, render failure, ad close and any stop-and-resume
 * after agreement all end in goToMainActivity, which releases the ad and finishes.
 */
package com.evvilio.audiometry.gdt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivityInsert extends AppCompatActivity {
    //插屏AD
    private UnifiedInterstitialAD iad;
    /**
     * Set by onStop. Once agreement is stored, the next onResume uses it to leave for
     * SplashActivity.
     */
    private boolean mForceGoMain;
    /**
     * Kept so the agreement dialog is built only once, even though onResume runs on every return
     * to the activity.
     */
    private MessageDialog agrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_start);
        // Without a stored agreement nothing loads here, and the dialog from onResume drives the
        // first launch.
        if (SharedPreferencesHelper.get(SplashActivityInsert.this, "isAggrer", false)) {
            if (AdConfig.isConfig) {
                AdConfig.getConfig(SplashActivityInsert.this, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean isAdEnabled) {
                        if (isAdEnabled) {
                            loadSplashAd();
                        } else {
                            // With ads disabled, the screen still stays up for one second before
                            // moving on.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    goToMainActivity();
                                }
                            }, 1000); //1000为1秒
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
        //未同意条款时弹出提示，否则判断是否该跳转到主页面
        if (!SharedPreferencesHelper.get(SplashActivityInsert.this, "isAggrer", false)) {
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;

            if (agrDialog == null) agrDialog = MessageDialog.show(this, "温馨提示", "", "同意")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            TextView mTvMsg = v.findViewById(R.id.mTvMsg);
                            mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                            mTvMsg.setText(ShowUserDialog.getClickableSpan(SplashActivityInsert.this));
                        }
                    })
                    .setTitle("温馨提示").setCancelable(false)
                    .setOkButton("同意", new OnDialogButtonClickListener() {

                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Agreement is saved before any ad work, so later launches skip the
                            // dialog and load the ad straight from onCreate.
                            SharedPreferencesHelper.put(SplashActivityInsert.this, "isAggrer", true);

                            // Repeats onCreate's branch, so the first launch follows the same path
                            // once the user agrees.
                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivityInsert.this, new AdConfigInterface() {
                                    @Override
                                    public void isAdConfig(boolean isAdEnabled) {
                                        if (isAdEnabled) {
                                            loadSplashAd();
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    goToMainActivity();
                                                }
                                            }, 1000); //1000为1秒
                                        }
                                    }
                                });
                            } else {
                                loadSplashAd();
                            }

                            return false;
                        }
                    }).setCancelButton("暂不同意")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Declining only shows a toast. With setCancelable(false) and the back key
                    // ignored, the dialog stays the only way forward.
                    Toast.makeText(SplashActivityInsert.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        } else {
            // Reached only after agreement. The first onResume sees the flag as false, so the ad
            // keeps showing.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }

        Log.e("xxxxxxxx","xxxxxonResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("xxxxxxxx","xxxxxonStop");
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Any earlier ad is closed and destroyed before a new one is created, so iad holds at most
        // one instance.
        if (null != this.iad) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        this.iad = new UnifiedInterstitialAD(this, "YOUR_GDT_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                goToMainActivity();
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
                Log.e("xxxxxxx","xxxxxxxonADClosed");
                goToMainActivity();
            }

            @Override
            public void onRenderSuccess() {

                // The ad is shown only after rendering succeeds and only while it is still valid.
                // No-fill and render failure leave through their own callbacks.
                if (iad != null && iad.isValid()){
                    iad.showFullScreenAD(SplashActivityInsert.this);
                }
            }

            @Override
            public void onRenderFail() {
                goToMainActivity();
            }
        });
        // Video creatives auto-play muted but play with sound on the detail page. These options
        // are set before loadFullScreenAD so they apply to the load.
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        VideoOption videoOption = videoOptionBuilder
                .setAutoPlayMuted(true)//设置自动播放时是否静音
                .setAutoPlayPolicy(1)//设置视频自动播放策略
                .setDetailPageMuted(false)//设置视频详情页面播放时的是否静音的属性
                .build();//生成最终配置结果
        iad.setVideoOption(videoOption);

        // Limits accepted video creatives to durations between 0 and 61.
        this.iad.setMinVideoDuration(0);
        this.iad.setMaxVideoDuration(61);
        // Loading is asynchronous, and the outcome arrives through the listener above.
        this.iad.loadFullScreenAD();

    }


    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Releases the ad before leaving so it is not kept after finish().
        if (null != this.iad) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
}
