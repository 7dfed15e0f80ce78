/*
 * Checks the GDT interstitial launch screen. Accepting the agreement dismisses that dialog and
 * shows the ad in a dialog of its own; closing the ad starts the welcome screen and finishes this
 * one. A return before agreeing keeps one dialog showing, and no fill goes straight on.
 */
package com.evvilio.audiometry.gdt;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityInsertTest extends ScreenHelper {

    @Test
    public void agreeShowsTheInterstitialAndClosingItGoesToWelcome() {
        SplashActivityInsert activity = start(SplashActivityInsert.class);
        Dialog agreement = dialog();
        click(agreement, BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("isAggrer", false));

        assertFalse(agreement.isShowing());
        // The agreement dialog is already dismissed, so the only showing dialog with the
        // placeholder is the ad.
        tapAd(adDialog());
        assertStarted(SplashActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningBeforeAgreeingKeepsOneAgreementDialog() {
        leaveAndReturn(SplashActivityInsert.class);
        assertEquals(1, showingDialogs());
    }

    @Test
    public void noFillGoesToWelcome() {
        GDTAdSdk.noFill = true;
        agreed();
        assertStarted(SplashActivity.class, start(SplashActivityInsert.class));
    }
}
