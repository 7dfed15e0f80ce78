// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private final String message;

    private WaitDialog(AppCompatActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    public static synchronized WaitDialog show(AppCompatActivity activity, String message) {
        reset();
        return current = post(new WaitDialog(activity, message));
    }

    public static synchronized void reset() {
        if (current != null) current.doDismiss();
        current = null;
    }

    @Override
    protected Dialog build() {
        return textDialog(message, new ProgressBar(activity));
    }
}
