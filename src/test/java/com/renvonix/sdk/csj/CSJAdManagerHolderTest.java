/*
 * Tests the CSJ ad helper's static loaders on a started welcome screen. Native express and banner
 * ads fill a given container until the ad is tapped, and full-screen and reward videos appear in a
 * dialog. Closing the reward ad stores when the ad-free time starts, and dp2px scales by screen
 * density.
 */
package com.renvonix.sdk.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSJAdManagerHolderTest extends ScreenHelper {

    @Test
    public void nativeExpressAdHidesTheBackMessageUntilDisliked() {
        SplashActivity activity = start(SplashActivity.class);
        FrameLayout container = new FrameLayout(activity);
        TextView mTvBackMsg = new TextView(activity);
        CSJAdManagerHolder.loadNativeExpressAd(activity, container, mTvBackMsg, "YOUR_CSJ_NATIVE_CODE_ID");
        idle();
        assertEquals(1, container.getChildCount());
        // While the native ad is shown the back message is gone; dismissing the ad removes it and
        // shows the message again.
        assertEquals(View.GONE, mTvBackMsg.getVisibility());
        tapAd(container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, mTvBackMsg.getVisibility());

        TTAdSdk.noFill = true;
        // With no fill, a load still empties the container, removing the extra view added just
        // before.
        container.addView(new View(activity));
        CSJAdManagerHolder.loadNativeExpressAd(activity, container, mTvBackMsg, "YOUR_CSJ_NATIVE_CODE_ID");
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenVideoAdIsShown() {
        CSJAdManagerHolder.loadFullScreenVideoAd(start(SplashActivity.class));
        idle();
        // The full-screen video counts as shown once a showing dialog holds its placeholder.
        assertNotNull(adDialog());
    }

    @Test
    public void bannerFillsTheContainerUntilDisliked() {
        SplashActivity activity = start(SplashActivity.class);
        FrameLayout container = new FrameLayout(activity);
        CSJAdManagerHolder.loadBannerExpressAd(activity, container, "YOUR_CSJ_BANNER_CODE_ID");
        idle();
        assertEquals(1, container.getChildCount());
        tapAd(container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoGivesTheAdFreeTime() {
        long before = System.currentTimeMillis();
        CSJAdManagerHolder.loadRewardVideoAD(start(SplashActivity.class), "YOUR_CSJ_REWARD_CODE_ID");
        idle();
        tapAd(adDialog());
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
        // Closing the reward ad shows this toast and stores the current time under RewardTime, so
        // the stored value is at least the time taken before loading.
        assertTrue(prefs().getLong("RewardTime", 0) >= before);
    }

    @Test
    public void huaweiChannelLeavesTheDownloadNetworkTypesToTheSdk() {
        CSJAdManagerHolder.loadFullScreenVideoAd(start(SplashActivity.class));
        idle();
        // The config built during the load sets no network types for direct download, so the array
        // is empty.
        assertEquals(0, TTAdSdk.getConfig().getDirectDownloadNetworkType().length);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dp2pxUsesTheScreenDensity() {
        // xxhdpi means density 3, so 60 dp becomes 60 × 3 = 180 px.
        assertEquals(180, CSJAdManagerHolder.dp2px(start(SplashActivity.class), 60));
    }
}
