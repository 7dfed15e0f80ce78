/*
 * Checks the GDT native splash screen. The ad fills the container while the skip label and
 * progress bar count down in steps of one second; the welcome screen starts one second after the
 * count ends. Tapping skip, a failed SDK start and no fill each reach the welcome screen within a
 * second.
 */
package com.evvilio.audiometry.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityNativeTest extends ScreenHelper {

    @Test
    public void nativeAdCountsDownThenWelcome() {
        SplashActivityNative activity = start(SplashActivityNative.class);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
        TextView mBtnSkip = activity.findViewById(R.id.mBtnSkip);
        String first = mBtnSkip.getText().toString();
        assertTrue(first, first.matches("跳过 [345]"));
        int seconds = first.charAt(3) - '0';
        ProgressBar progress = activity.findViewById(R.id.mProgressBar);
        // The bar starts one step in: with 4 seconds it reads 100 / 4 = 25, and with 3 seconds
        // integer division gives 33.
        assertEquals(100 / seconds, progress.getProgress());

        idleFor(1);
        // One second later the label shows one less, e.g. 跳过 3 after 跳过 4.
        assertEquals("跳过 " + (seconds - 1), mBtnSkip.getText().toString());
        idleFor(seconds - 1);
        assertEquals(100, progress.getProgress());
        // At the end of the count the bar is at 100 but nothing has started yet; the start follows
        // one second later.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void skipGoesToWelcome() {
        SplashActivityNative activity = start(SplashActivityNative.class);
        activity.findViewById(R.id.mBtnSkip).performClick();
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void sdkStartFailureGoesToWelcome() {
        // Clears the init flag so the screen starts the SDK again, and startFails makes that start
        // fail.
        GDTAdManagerHolder.GDTAdSDKIsInit = false;
        GDTAdSdk.startFails = true;
        SplashActivityNative activity = start(SplashActivityNative.class);
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void noFillGoesToWelcome() {
        GDTAdSdk.noFill = true;
        SplashActivityNative activity = start(SplashActivityNative.class);
        idleFor(1);
        assertStarted(SplashActivity.class, activity);
    }
}
