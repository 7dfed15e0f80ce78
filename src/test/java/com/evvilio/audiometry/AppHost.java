/*
 * Runs as a JUnit test under Robolectric to dump one screen. start() builds and sets up the chosen
 * activity and drains the main looper so posted work runs. It then walks the window's view tree
 * with print, and walks the latest dialog's tree too if that dialog is still showing.
 */
package com.evvilio.audiometry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is this app's host. Launches the activity named by -Dactivity (default the
 * launcher, gdt.SplashActivityStart), runs its main looper and prints the texts on the screen and in an open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "gdt.SplashActivityStart");
        // A name starting with com. is taken as fully qualified; any other name is resolved under
        // com.evvilio.audiometry, so gdt.SplashActivityStart becomes
        // com.evvilio.audiometry.gdt.SplashActivityStart. asSubclass throws ClassCastException if
        // the class is not an Activity.
        Class<? extends Activity> type = Class.forName(name.startsWith("com.") ? name : "com.evvilio.audiometry." + name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs messages posted during setup, such as a dialog shown after a post, before anything
        // is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns null when no dialog was shown, and may return one that has since
        // been dismissed, so a dialog is printed only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is not visible prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank or whitespace-only texts are skipped; TextView subclasses such as Button count
        // too.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
