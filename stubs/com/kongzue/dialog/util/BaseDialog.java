// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDialog {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected Dialog dialog;
    private volatile boolean dismissed;
    private final Runnable showTask = this::showNow;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    private void showNow() {
        if (dismissed || activity.isFinishing() || activity.isDestroyed()) return;
        dialog = build();
        dialog.show();
        onShown();
    }

    // building waits for the main looper so setters chained after show() are applied
    protected static <T extends BaseDialog> T post(T d) {
        MAIN.post(((BaseDialog) d).showTask);
        return d;
    }

    protected abstract Dialog build();

    protected void onShown() {
    }

    protected boolean showing() {
        return dialog != null && dialog.isShowing();
    }

    public void doDismiss() {
        dismissed = true;
        MAIN.removeCallbacks(showTask);
        if (Looper.myLooper() != Looper.getMainLooper()) MAIN.post(this::doDismiss);
        else if (dialog != null) dialog.dismiss();
    }

    protected LinearLayout box(int orientation) {
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(orientation);
        l.setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (20 * activity.getResources().getDisplayMetrics().density);
        l.setPadding(p, p, p, p);
        return l;
    }

    // small button-less dialog: optional leading view plus the text
    protected Dialog textDialog(CharSequence text, View lead) {
        LinearLayout l = box(LinearLayout.HORIZONTAL);
        if (lead != null) l.addView(lead);
        TextView t = new TextView(activity);
        t.setText(text);
        t.setPadding(lead == null ? 0 : l.getPaddingLeft(), 0, 0, 0);
        l.addView(t);
        // The platform AlertDialog used here ignores DialogSettings style and theme, which Kongzue
        // applies through its own layouts.
        return new AlertDialog.Builder(activity).setView(l).setCancelable(false).create();
    }
}
