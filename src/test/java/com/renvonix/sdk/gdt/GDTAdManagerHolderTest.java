/*
 * Robolectric tests that start a SplashActivity, call GDTAdManagerHolder's loaders against the
 * stub GDT SDK, and then check the views, dialogs, toasts and stored reward time those loaders
 * leave. Each load is followed by idle() before any assertion, because the stub SDK delivers its
 * callbacks through posts to the main looper and not during the call itself. Two static switches,
 * AdConfig.isVIVO and GDTAdSdk.noFill, are set partway through some tests. Only the loads made
 * after that assignment take the VIVO or no-fill path, so one test can cover both branches in
 * turn.
 */
package com.renvonix.sdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GDTAdManagerHolderTest extends ScreenHelper {

    @Test
    public void nativeExpressAdHidesTheBackMessageUntilClosed() {
        SplashActivity activity = start(SplashActivity.class);
        FrameLayout container = new FrameLayout(activity);
        TextView mTvBackMsg = new TextView(activity);
        // The back message view is passed in so the loader can hide it while the ad sits in the
        // container.
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, mTvBackMsg);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, mTvBackMsg.getVisibility());
        // After the ad is tapped, the message must be visible again.
        tapAd(container);
        assertEquals(View.VISIBLE, mTvBackMsg.getVisibility());
    }

    @Test
    public void interstitialNativeAdShowsTheDialogWithTheCloseButtonOfTheChannel() {
        SplashActivity activity = start(SplashActivity.class);
        AlertDialog dialog = new AlertDialog(activity, R.layout.layout_native_dialog);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity, dialog);
        idle();
        assertTrue(dialog.isShowing());
        FrameLayout native_container = (FrameLayout) dialog.getView(R.id.native_container);
        // The layout's own close row stays hidden, and the close control checked next is taken as
        // the second child of native_container.
        assertEquals(View.GONE, dialog.getView(R.id.ll_native_close).getVisibility());
        View close = native_container.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility()); // HUAWEI channel: a close button
        close.performClick();
        assertFalse(dialog.isShowing());

        // From here the VIVO flag is on. The second dialog's close child is hidden, so the dialog
        // has to end through a tap on the ad instead.
        AdConfig.isVIVO = true;
        dialog = new AlertDialog(activity, R.layout.layout_native_dialog);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity, dialog);
        idle();
        assertEquals(View.GONE, ((FrameLayout) dialog.getView(R.id.native_container)).getChildAt(1).getVisibility());
        tapAd((FrameLayout) dialog.getView(R.id.native_container));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noFillClosesTheInterstitialNativeDialog() {
        // The flag is set before loading so the stub answers with no ad. The dialog is shown
        // first, so the assertion proves that the no-fill path dismissed it.
        GDTAdSdk.noFill = true;
        SplashActivity activity = start(SplashActivity.class);
        AlertDialog dialog = new AlertDialog(activity, R.layout.layout_native_dialog);
        dialog.show();
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity, dialog);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unifiedInterstitialAdIsShown() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(start(SplashActivity.class));
        idle();
        // Only checks that an ad dialog came up; its content is not inspected.
        assertNotNull(adDialog());
    }

    @Test
    public void rewardVideoGivesTheAdFreeTime() {
        SplashActivity activity = start(SplashActivity.class);
        // Taken before loading, so the RewardTime that is written later must be this instant or
        // after it.
        long before = System.currentTimeMillis();
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        idle();
        // Both the reward toast and the RewardTime preference are checked only after the ad dialog
        // is tapped.
        tapAd(adDialog());
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getLong("RewardTime", 0) >= before);

        // The second load runs with no fill, and its failure is reported by a toast that starts
        // with the failure prefix.
        GDTAdSdk.noFill = true;
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("奖励拉取失败"));
    }

    @Test
    public void bannerFillsTheContainerButNotOnVivo() {
        SplashActivity activity = start(SplashActivity.class);
        FrameLayout bannerContainer = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, bannerContainer);
        idle();
        // The loader keeps the banner in the static GDTAdManagerHolder.bv, and that same object
        // must be the container's first child.
        assertEquals(GDTAdManagerHolder.bv, bannerContainer.getChildAt(0));
        tapAd(bannerContainer);
        // Tapping the stub banner fires onADClosed, and after that the loader has taken it out of
        // the container.
        assertEquals(0, bannerContainer.getChildCount());

        // With the VIVO flag on, the loader adds nothing, so the reused container stays empty
        // after idle.
        AdConfig.isVIVO = true;
        GDTAdManagerHolder.loadUnifiedBannerView(activity, bannerContainer);
        idle();
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void recordAudioPermissionMessage() {
        SplashActivity activity = start(SplashActivity.class);
        // Without RECORD_AUDIO the returned text names the recording permission. Once the
        // Robolectric shadow grants it, the result is empty.
        assertTrue(GDTAdManagerHolder.checkAndRequestPermissionBX(activity).contains("录音权限"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("", GDTAdManagerHolder.checkAndRequestPermissionBX(activity));
    }
}
