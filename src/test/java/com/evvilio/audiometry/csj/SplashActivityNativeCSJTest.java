/*
 * Checks the CSJ native splash screen. The ad fills the container and a skip label counts down to
 * the welcome screen. A disliked ad, or no fill, leads to the welcome screen after a second.
 */
package com.evvilio.audiometry.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityNativeCSJTest extends ScreenHelper {

    @Test
    public void nativeAdCountsDownThenWelcome() {
        SplashActivityNativeCSJ activity = start(SplashActivityNativeCSJ.class);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
        String first = ((TextView) activity.findViewById(R.id.mBtnSkip)).getText().toString();
        assertTrue(first, first.matches("跳过 [345]"));
        // The label is the skip word, a space and a digit, so charAt(3) holds the seconds. For 跳过
        // 4 the clock advances 4 + 1 = 5 seconds, one past the countdown, and by then the welcome
        // screen must have started.
        idleFor(first.charAt(3) - '0' + 1);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void dislikingTheAdGoesToWelcome() {
        SplashActivityNativeCSJ activity = start(SplashActivityNativeCSJ.class);
        FrameLayout container = activity.findViewById(R.id.splash_container);
        // Tapping the ad dislikes it, which empties the container before the hand-off.
        tapAd(container);
        assertEquals(0, container.getChildCount());
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void noFillGoesToWelcome() {
        TTAdSdk.noFill = true;
        SplashActivityNativeCSJ activity = start(SplashActivityNativeCSJ.class);
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }
}
