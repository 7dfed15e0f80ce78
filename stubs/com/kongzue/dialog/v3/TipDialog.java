// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.v3;

import android.app.Dialog;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {
    public enum TYPE { SUCCESS, WARNING, ERROR, OTHER }

    private final String message;

    private TipDialog(AppCompatActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    // like the original, a tip takes the place of a showing wait dialog
    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        WaitDialog.reset();
        return post(new TipDialog(activity, message));
    }

    @Override
    protected Dialog build() {
        return textDialog(message, null);
    }

    @Override
    protected void onShown() {
        MAIN.postDelayed(this::doDismiss, 1500);
    }
}
