/*
 * Robolectric tests of when the native splash screen shows an ad. A VIP user gets none, and
 * neither does a user whose RewardTime is younger than AdConfig.REWARD_AD_FREE_TIME. adsShown()
 * counts the children of splash_container right after the screen starts. When that count is zero,
 * it also runs idleFor(1) and asserts that SplashActivity was started next. The last test checks
 * that the start screen recomputes isUserVip before it decides.
 */
package com.renvonix.sdk.lc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.gdt.SplashActivityNative;
import com.evvilio.audiometry.gdt.SplashActivityStart;
import com.evvilio.audiometry.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest extends ScreenHelper {

    private static int adsShown() {
        SplashActivityNative activity = start(SplashActivityNative.class);
        int ads = ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount();
        if (ads == 0) {
            idleFor(1);
            assertStarted(SplashActivity.class, activity);
        }
        return ads;
    }

    @Test
    public void vipUserGetsNoAd() {
        AdConfig.isUserVip = true;
        assertEquals(0, adsShown());
    }

    @Test
    public void rewardGivesOneDayWithoutAds() {
        long now = System.currentTimeMillis();
        // The reward is set one minute inside the window: elapsed time is REWARD_AD_FREE_TIME
        // minus 60 000 ms, which is still ad-free. The next write puts it one minute past the
        // window, and one ad appears.
        prefs().edit().putLong("RewardTime", now - AdConfig.REWARD_AD_FREE_TIME + 60_000).commit();
        assertEquals(0, adsShown());
        prefs().edit().putLong("RewardTime", now - AdConfig.REWARD_AD_FREE_TIME - 60_000).commit();
        assertEquals(1, adsShown());
    }

    @Test
    public void startScreensRefreshTheVipStateFromPaidOrdersFirst() {
        AdConfig.isUserVip = true; // left over, but nobody is logged in: no paid orders
        agreed();
        SplashActivityStart activity = start(SplashActivityStart.class);
        // The leftover VIP flag has been cleared, so one ad is shown and no next activity has
        // started yet.
        assertFalse(AdConfig.isUserVip);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
