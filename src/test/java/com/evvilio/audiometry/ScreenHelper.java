/*
 * Base class for the Robolectric screen tests. Before each test it resets the static switches that
 * the ad, VIP and pay classes read. Its helpers start activities, drive the main looper, inspect
 * dialogs and collect visible texts. Most helpers call idle() after acting, so posted callbacks
 * have run before the test asserts.
 */
package com.evvilio.audiometry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.renvonix.sdk.lc.AdConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the Robolectric tests share: fresh stand-ins, the main looper, dialogs, texts and started activities. */
public abstract class ScreenHelper {

    /**
     * Runs before every test in each subclass. The switches are static, so without this reset a
     * no-fill or VIP setting from one test would carry into the next.
     */
    @Before
    public void resetStandIns() {
        GDTAdSdk.noFill = false;
        GDTAdSdk.startFails = false;
        TTAdSdk.noFill = false;
        AdConfig.isUserVip = false;
        AdConfig.isVIVO = false;
        // Pay attempts end as cancelled until a test passes true, after which they succeed.
        WeChatPayUtil.payForTest(false);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() drives create, start, postCreate, resume and visible; idle then runs anything
        // posted meanwhile.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Starts a screen, leaves it and comes back, as when a link in it opens another screen. */
    protected static <T extends Activity> T leaveAndReturn(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle();
        // Goes through the lifecycle as if another screen covered this one and then closed. The
        // tests use this to check that coming back leaves no second agreement dialog showing.
        controller.pause().stop().restart().start().resume();
        idle();
        return controller.get();
    }

    /**
     * getShownDialogs also keeps dialogs that were later dismissed, so only those still showing
     * are counted.
     */
    protected static int showingDialogs() {
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing++;
            }
        }
        return showing;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by whole seconds, running delayed posts that fall due; this
     * is what drives the countdowns.
     */
    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The same file that agreed() writes, and that tests read for the agreement flag, the
        // login profile and the reward time.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    protected static void agreed() {
        // Accepts the agreement before a screen starts, so the screen skips its agreement dialog.
        // commit writes synchronously, so the flag is in place before the next line runs.
        prefs().edit().putBoolean("isAggrer", true).commit();
    }

    /**
     * Null when no dialog has been shown in the current test.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog must be an android.app.AlertDialog. whichButton is a DialogInterface constant
     * such as BUTTON_POSITIVE.
     */
    protected static void click(Dialog dialog, int whichButton) {
        ((AlertDialog) dialog).getButton(whichButton).performClick();
        idle();
    }

    /** The content of the showing dialog in which a stand-in shows a full-screen ad (a labelled placeholder), or null. */
    protected static ViewGroup adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // Only a first child whose class is exactly TextView matches; a subclass such as
            // Button does not. This is how the ad dialog is told apart from ordinary ones.
            if (dialog.isShowing() && content.getChildAt(0).getClass() == TextView.class) {
                return content;
            }
        }
        return null;
    }

    /** The placeholder ad that a stand-in put into a container or a dialog: a tap closes it. */
    protected static void tapAd(ViewGroup container) {
        // The ad must be the container's first child; idle then runs the close callbacks.
        container.getChildAt(0).performClick();
        idle();
    }

    /**
     * Unlike AppHost.print, this keeps empty texts and descends into hidden groups. Each visible
     * TextView adds its text plus a newline in tree order, so a test can match several consecutive
     * lines at once.
     */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    protected static void assertStarted(Class<?> expected, Activity activity) {
        // Consumes the earliest start intent not yet checked, so two calls check two successive
        // starts.
        assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
