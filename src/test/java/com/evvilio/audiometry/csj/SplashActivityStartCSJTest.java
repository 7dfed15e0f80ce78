/*
 * Checks the CSJ launch screen. Agreeing saves the flag and shows the splash ad with the buy-VIP
 * button. Leaving and returning before agreeing does not duplicate the agreement dialog, and no
 * fill after a prior agreement goes straight to the welcome screen.
 */
package com.evvilio.audiometry.csj;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityStartCSJTest extends ScreenHelper {

    @Test
    public void agreeShowsTheCsjSplashAdAndClosingItGoesToWelcome() {
        SplashActivityStartCSJ activity = start(SplashActivityStartCSJ.class);
        click(dialog(), BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("isAggrer", false));
        FrameLayout container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        View no_ad_buy_vip = activity.findViewById(R.id.no_ad_buy_vip);
        assertEquals(View.VISIBLE, no_ad_buy_vip.getVisibility());
        no_ad_buy_vip.performClick();
        // This consumes the VIP start, so the next assertStarted sees the start that closing the
        // ad causes.
        assertStarted(VipAdActivity.class, activity);

        tapAd(container);
        assertStarted(SplashActivity.class, activity);
        // Closing the ad both starts the welcome screen and finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningBeforeAgreeingKeepsOneAgreementDialog() {
        leaveAndReturn(SplashActivityStartCSJ.class);
        assertEquals(1, showingDialogs());
    }

    @Test
    public void noFillGoesToWelcome() {
        // Set before start so the first ad request already gets no fill. agreed() skips the
        // dialog, so the hand-off happens during start itself.
        TTAdSdk.noFill = true;
        agreed();
        assertStarted(SplashActivity.class, start(SplashActivityStartCSJ.class));
    }
}
