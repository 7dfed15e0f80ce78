/*
 * Covers the GDT launch screen from first start to hand-off. It tests the agreement dialog and its
 * two policy links, accepting (flag saved, splash ad and buy-VIP button shown, dismissing the ad
 * starts the welcome screen) and declining (toast, no flag, finish). It also tests later starts
 * that skip the dialog, no fill, and reading the version name.
 */
package com.evvilio.audiometry.gdt;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvilio.audiometry.R;
import com.evvilio.audiometry.ScreenHelper;
import com.evvilio.audiometry.ui.welcome.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityStartTest extends ScreenHelper {

    @Test
    public void firstStartAgreeShowsSplashAdAndDismissalGoesToWelcome() {
        SplashActivityStart activity = start(SplashActivityStart.class);
        Dialog agreement = dialog();
        // texts joins the dialog's visible TextViews line by line, so the prompt need only appear
        // within one of them.
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("请仔细阅读《用户协议》和《隐私政策》"));

        click(agreement, BUTTON_POSITIVE);
        assertFalse(agreement.isShowing());
        assertTrue(prefs().getBoolean("isAggrer", false));
        FrameLayout container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_ad_buy_vip).getVisibility());

        tapAd(container);
        assertStarted(SplashActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningBeforeAgreeingKeepsOneAgreementDialog() {
        // After leaving and returning before agreeing, a single agreement dialog remains, and
        // accepting it still leads through the ad to the welcome screen.
        SplashActivityStart activity = leaveAndReturn(SplashActivityStart.class);
        assertEquals(1, showingDialogs());
        click(dialog(), BUTTON_POSITIVE);
        tapAd(activity.findViewById(R.id.splash_container));
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void agreementLinksShowTheAgreementAndThePrivacyPolicy() {
        SplashActivityStart activity = start(SplashActivityStart.class);
        TextView mTvMsg = dialog().findViewById(R.id.mTvMsg);
        Spanned message = (Spanned) mTvMsg.getText();
        // The loop pairs links[0] with the agreement title and text, and links[1] with the privacy
        // ones, so the span order from getSpans must match.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户协议》", "《隐私政策》"};
        int[] texts = {R.string.user_agreement, R.string.privacy_policy};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], message.subSequence(message.getSpanStart(links[i]), message.getSpanEnd(links[i])).toString());
            links[i].onClick(mTvMsg);
            // Calling onClick directly opens an AlertDialog whose message must equal the matching
            // string resource.
            assertEquals(activity.getString(texts[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void disagreeToastsAndFinishes() {
        SplashActivityStart activity = start(SplashActivityStart.class);
        click(dialog(), BUTTON_NEGATIVE);
        // Declining shows this toast, leaves the flag unset and finishes the screen.
        assertEquals("请必须要同意全部条款后才能使用我们的产品", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("isAggrer", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartSkipsTheDialogAndNoAdBuyVipOpensVipScreen() {
        agreed();
        SplashActivityStart activity = start(SplashActivityStart.class);
        // With the flag already set, no dialog is shown at all, so the latest dialog is null.
        assertNull(dialog());
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());

        activity.findViewById(R.id.no_ad_buy_vip).performClick();
        assertStarted(VipAdActivity.class, activity);
    }

    @Test
    public void noFillGoesToWelcome() {
        // No fill with the agreement already given starts the welcome screen during start itself,
        // with no tap needed.
        GDTAdSdk.noFill = true;
        agreed();
        SplashActivityStart activity = start(SplashActivityStart.class);
        assertStarted(SplashActivity.class, activity);
    }

    @Test
    public void versionNameComesFromTheManifest() {
        // Reads the versionName that the test application's package info carries.
        assertEquals("1.0.0", SplashActivityStart.getVersionName(RuntimeEnvironment.getApplication()));
    }
}
