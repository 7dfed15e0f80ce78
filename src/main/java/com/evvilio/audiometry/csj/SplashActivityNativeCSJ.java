/*
 * Shows a native express ad as a splash screen with a short progress countdown, then opens
 * SplashActivity. onCreate picks a countdown of 3 to 5 ticks and places a
 * RoundCornerProgressDialog in the progress container. Depending on AdConfig, it either loads the
 * ad or leaves at once. Once the ad renders, its view goes into mSplashContainer and a what=1
 * message starts mHandler ticking once per second, filling the progress dialog. Errors, the
 * dislike menu, pausing and the end of the countdown all lead to goToMainActivity, and
 * mForceGoMain is the shared flag that stops the countdown.
 */
package com.evvilio.audiometry.csj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvonix.sdk.csj.CSJAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.renvonix.sdk.view.RoundCornerProgressDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ui.welcome.SplashActivity;

import java.util.List;
import java.util.Random;

public class SplashActivityNativeCSJ extends AppCompatActivity {

    private LinearLayout mLL;
    private FrameLayout mSplashContainer;
    private TextView mBtnSkip;
    /**
     * Ticks left in the countdown. onCreate sets it to 3, 4 or 5, and mHandler decrements it once
     * per second.
     */
    private int mSkipTime = 5;
    /**
     * Set by goToMainActivity and by onPause. While it is true, mHandler stops rescheduling ticks
     * and onResume navigates away.
     */
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;

    private RoundCornerProgressDialog mProgressDialog;
    /**
     * Starting value of mSkipTime, kept as the denominator of the progress percentage.
     */
    private int totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_native);
        Random rand = new Random();

        // nextInt(3) yields 0 to 2, so the countdown lasts 3 to 5 ticks.
        this.mSkipTime = rand.nextInt(3) + 3;
        this.totalSize = this.mSkipTime;
        mProgressDialog = new RoundCornerProgressDialog();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.progressContainer, mProgressDialog);
        // commitAllowingStateLoss lets the transaction proceed even if state was already saved, so
        // the dialog is in place before any updatePercent call.
        fragmentTransaction.commitAllowingStateLoss();

        mLL = findViewById(R.id.mLL);
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashContainer.removeAllViews();

        mBtnSkip = findViewById(R.id.mBtnSkip);
        mBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMainActivity();
            }
        });
        // The skip button stays hidden, although mHandler still writes the remaining count into
        // its text.
        mBtnSkip.setVisibility(View.GONE);
        // When AdConfig.isConfig is true, the remote switch decides whether to load the ad;
        // otherwise the ad is loaded unconditionally.
        if (AdConfig.isConfig){
            AdConfig.getConfig(SplashActivityNativeCSJ.this, new AdConfigInterface() {
                @Override
                public void isAdConfig(boolean isAdEnabled) {
                    if (isAdEnabled){
                        loadSplashAd();
                    }else {
                        goToMainActivity();
                    }
                }
            });
        }else {
            loadSplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xxxxxxxx","xxxxxonPause");

        // Any pause, such as leaving the app, marks the splash as done. mHandler stops at its next
        // tick, and the next onResume navigates away instead of resuming the countdown.
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The ad SDK is initialized first. The ad request is built only in success(), and fail()
        // goes straight to the main flow so the splash does not wait on a failed init.
        CSJAdManagerHolder.init(getApplication(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(SplashActivityNativeCSJ.this);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

                float dpWidth = UIUtils.getScreenWidthDp(SplashActivityNativeCSJ.this);
                int px = UIUtils.getScreenHeight(SplashActivityNativeCSJ.this);
                float dip = UIUtils.px2dip(SplashActivityNativeCSJ.this, px);
                //广告高度为屏幕高度减去底部布局高度
                float adHeight = dip - UIUtils.px2dip(SplashActivityNativeCSJ.this, mLL.getHeight());
                Log.e("xxxxxxxxx","xxxxx"+"宽"+dpWidth+"高"+adHeight);

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("YOUR_CSJ_CODE_ID")  //广告ID
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(dpWidth, adHeight)  //期望的宽高
                        .setAdCount(1)     //广告数量
                        .build();

                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mSplashContainer.removeAllViews();
                        goToMainActivity();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty result is handled like an error.
                        if (list == null || list.size() == 0){
                            goToMainActivity();
                            return;
                        }
                        // With one ad, entry 0 is rendered; with more than one, entry 1 is used.
                        // Rendering is asynchronous and reports to the listener set by
                        // bindAdListener, which is therefore bound before render().
                        if (list.size() == 1){
                            TTNativeExpressAd nativeExpressAd = list.get(0);
                            bindAdListener(nativeExpressAd);
                            nativeExpressAd.render();
                        }else {
                            TTNativeExpressAd nativeExpressAd = list.get(1);
                            bindAdListener(nativeExpressAd);
                            nativeExpressAd.render();
                        }

                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                goToMainActivity();
            }
        });

    }

    /**
     * Connects the render result to the splash flow: a failed render leaves for the main flow, and
     * a successful one puts the ad view on screen and starts the countdown. Click and show events
     * are only logged.
     */
    private void bindAdListener(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("xxxxxxxx","xxxxxonAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("xxxxxxxx","xxxxxonAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("xxxxxxxx","xxxxxonRenderFail");
                goToMainActivity();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("xxxxxxxx","xxxxxonRenderSuccess");
                // The rendered view replaces anything already in the container, so only one ad
                // view is shown.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 0;
                mHandler.sendMessage(msg);
            }
        });

        //dislike设置
        bindDislike(nativeExpressAd, false);
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Choosing any dislike reason removes the ad and leaves. Cancelling or opening the dislike
        // menu leaves the countdown running.
        ad.setDislikeCallback(SplashActivityNativeCSJ.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mSplashContainer.removeAllViews();
                goToMainActivity();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Countdown driver. Each what=1 message with mSkipTime ≥ 1 and mForceGoMain false schedules
     * the next tick one second later, decrements mSkipTime and updates the progress. With
     * totalSize 4, mSkipTime becomes 3, 2, 1, 0 and progress 25, 50, 75, 100. The fifth tick finds
     * 0 and calls goToMainActivity. When mForceGoMain is set, a tick does nothing and the chain
     * ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mSkipTime >= 1) {
                    if (!mForceGoMain) {
                        mBtnSkip.setText("跳过 " + mSkipTime);
                        //发送延迟事件
                        Message msg1 = Message.obtain();
                        msg1.what = 1;
                        msg1.arg1 = 0;
                        sendMessageDelayed(msg1, 1000);
                        mSkipTime--;
                        // The float cast keeps the division from truncating to 0. Because
                        // mSkipTime never drops below 0, the result stays between 0 and 100.
                        int progress = (int) ((((float)(totalSize - mSkipTime)) / totalSize) * 100);
                        if(progress <= 100)
                            mProgressDialog.updatePercent(progress);
                    }
                } else {
                    goToMainActivity();
                }
            }
        }
    };

    /**
     * Back is ignored, so the splash ends only through the ad flow or the countdown.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        mForceGoMain = true;
        // Passing null drops pending ticks and any navigation posted by an earlier call. Repeated
        // calls therefore restart the one-second wait rather than starting SplashActivity twice,
        // and the full progress bar shows during that wait.
        mHandler.removeCallbacksAndMessages(null);
        mProgressDialog.updatePercent(100);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivityNativeCSJ.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);

    }
}
