/*
 * Shows a full-screen native express ad before opening SplashActivity, with a random 3 to 5 second
 * countdown that drives a progress indicator and a skip label. onCreate may first ask AdConfig
 * whether ads are enabled, then loadSplashAd starts the ad SDK and requests one ad. AdListener
 * either renders that ad at once and starts the countdown a second later, or, for video ads,
 * leaves rendering and the countdown start to onVideoCached. Handler messages with what == 1 tick
 * the countdown each second, and the no-ad, failure, skip, close and resume-after-pause paths,
 * like the countdown's end, all go through goToMainActivity.
 */
package com.evvilio.audiometry.gdt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.renvonix.sdk.view.RoundCornerProgressDialog;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

public class SplashActivityNative extends AppCompatActivity {
    /**
     * Placeholder only: onCreate replaces it with a random length before any tick reads it.
     */
    private int mSkipTime = 5;
    private RoundCornerProgressDialog mProgressDialog;
    private FrameLayout mSplashContainer;
    private TextView mBtnSkip;
    /**
     * Set when the SDK starts and cleared in onADLoaded for non-video ads; it decides whether
     * rendering happens in onADLoaded or in onVideoCached.
     */
    private boolean isPreloadVideo;
    /**
     * Set by onPause and goToMainActivity; once true, ticks stop rescheduling themselves and
     * onResume leaves the screen.
     */
    private boolean mForceGoMain;
    /**
     * Countdown length fixed at start, used as the denominator for the progress percent.
     */
    private int totalSize;

    /**
     * Created during construction on the main thread, so ticks and the delayed navigation run on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick shows the current value, then decrements it. Example with totalSize 4:
                // the labels show 4, 3, 2, 1 and the percent goes 25, 50, 75, 100, then the tick
                // that sees 0 navigates.
                if (mSkipTime >= 1) {
                    // Once mForceGoMain is set, the tick is dropped without rescheduling, which
                    // ends the chain.
                    if (!mForceGoMain) {
                        mBtnSkip.setText("跳过 " + mSkipTime);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = 0;
                        sendMessageDelayed(message, 1000);
                        mSkipTime--;

                        // The float cast keeps the division from truncating to 0; e.g. (3 - 2) /
                        // 3f * 100 gives 33.
                        int value = (int) ((totalSize - mSkipTime) / (float) totalSize * 100);
                        if (value <= 100) {
                            mProgressDialog.updatePercent(value);
                        }
                    }
                } else {
                    goToMainActivity();
                }
            }
        }
    };

    private AdListener mAdListener = new AdListener();
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            // Only the preload path renders here; otherwise onADLoaded has already added and
            // rendered the view.
            if (isPreloadVideo) {
                //在此处调用render方法
                if (nativeExpressADView == null) {
                    return;
                }
                // Clearing first keeps exactly one ad view in the container.
                if (mSplashContainer.getChildCount() > 0) {
                    mSplashContainer.removeAllViews();
                }
                mSplashContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
                // On the video path the countdown starts as soon as the cached video renders,
                // without the one-second wait used for other ads.
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = 0;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + adError.getErrorCode() + "+" + "msg = " + adError.getErrorMsg());
            // A video failure skips the ad and moves on to the next screen.
            goToMainActivity();
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_native);

        //随机时间：3,4,5
        mSkipTime = new Random().nextInt(3) + 3;
        totalSize = mSkipTime;

        mProgressDialog = new RoundCornerProgressDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.progressContainer, mProgressDialog);
        // Allowing state loss avoids an exception if the activity state has already been saved.
        ft.commitAllowingStateLoss();


        mSplashContainer = findViewById(R.id.splash_container);
        mSplashContainer.removeAllViews();
        mBtnSkip = findViewById(R.id.mBtnSkip);
        // Tapping skip ends the splash at once, using the same path as the countdown's end.
        mBtnSkip.setOnClickListener(view -> {
            goToMainActivity();
        });
        mBtnSkip.setVisibility(View.GONE);

        // With isConfig set, the ad loads only if the config callback reports ads enabled;
        // otherwise it loads directly.
        if (AdConfig.isConfig) {
            AdConfig.getConfig(this, new AdConfigInterface() {
                @Override
                public void isAdConfig(boolean isAdEnabled) {
                    if (isAdEnabled) {
                        loadSplashAd();
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } else {
            loadSplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("xxxxxxxx", "xxxxxonResume");
        // onPause sets the flag, so coming back after leaving (for example through an ad) goes
        // straight on instead of resuming the countdown.
        if (mForceGoMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // SDK start is asynchronous; the ad request is built only after it reports success.
        GDTAdManagerHolder.init(getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // Assumes a video ad until onADLoaded sees the actual pattern type.
                isPreloadVideo = true;
                // Full width with automatic height; the listener receives the load, render and
                // close events.
                NativeExpressAD mADManager = new NativeExpressAD(SplashActivityNative.this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_PLACEMENT_ID", mAdListener);
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1)
                        .setAutoPlayMuted(true)
                        .setDetailPageMuted(false);
                VideoOption videoOption = builder.build();
                if (videoOption != null) {
                    mADManager.setVideoOption(videoOption);
                }
                mADManager.setMinVideoDuration(0);
                // Accepts video ads from 0 to 61 seconds long.
                mADManager.setMaxVideoDuration(61);
                mADManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                // Requests a single ad, so onADLoaded uses list element 0.
                mADManager.loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {
                // 跳到下一个页面
                goToMainActivity();
            }
        });
    }

    private void goToMainActivity() {
        // Stops further countdown ticks and makes onResume navigate too.
        mForceGoMain = true;
        // Removes pending ticks and any navigation posted by an earlier call, so repeated calls
        // still start the next screen only once.
        mHandler.removeCallbacksAndMessages(null);
        // mProgressDialog is created in onCreate before any path here can run, so it is set by
        // now.
        mProgressDialog.updatePercent(100);
        // The one-second delay lets the full progress bar show before the next screen opens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivityNative.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * The empty body ignores the back key, so the splash can only be left through the countdown,
     * skip or an ad event.
     */
    @Override
    public void onBackPressed() {
        //拦截系统返回键
    }

    private class AdListener implements NativeExpressAD.NativeExpressADListener {
        @Override
        public void onNoAD(AdError adError) {
            Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + adError.getErrorCode() + "+" + "msg = " + adError.getErrorMsg());
            goToMainActivity();
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {

            // Makes sure the container is visible before the ad view goes into it.
            if (mSplashContainer.getVisibility() != View.VISIBLE) {
                mSplashContainer.setVisibility(View.VISIBLE);
            }
            if (mSplashContainer.getChildCount() > 0) {
                mSplashContainer.removeAllViews();
            }
            NativeExpressADView nativeExpressADView = list.get(0);
            //视频广告设置媒体监听
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(mediaListener);
                //在此处调用preloadVideo方法
                if (isPreloadVideo) {
                    nativeExpressADView.preloadVideo();
                }
            } else {
                isPreloadVideo = false;
            }
            // Reached for non-video ads, which have cleared isPreloadVideo just above.
            if (!isPreloadVideo) {
                mSplashContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
                // The countdown starts one second after rendering begins.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = 0;
                        mHandler.sendMessage(message);
                    }
                }, 1000);//等待1000ms后开始倒计时
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Log.e("xxxxxxxAD", "xxxxxxxonRenderFail");
            // A render failure abandons the ad and moves on.
            goToMainActivity();
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.e("xxxxxxx", "xxxxxxxxonADExposure广告曝光");
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Closing the ad ends the splash early.
            goToMainActivity();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }
    }
}
