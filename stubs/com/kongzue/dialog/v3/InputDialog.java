// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

public class InputDialog extends MessageDialog {
    private OnInputDialogButtonClickListener inputListener;
    private EditText input;

    private InputDialog(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        super(activity, title, message, okButton);
    }

    public static InputDialog show(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        return post(new InputDialog(activity, title, message, okButton));
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        inputListener = listener;
        return this;
    }

    @Override
    protected void addViews(LinearLayout root) {
        input = new EditText(activity);
        root.addView(input);
    }

    @Override
    protected boolean onOk(View v) {
        return inputListener != null ? inputListener.onClick(this, v, input.getText().toString()) : super.onOk(v);
    }
}
