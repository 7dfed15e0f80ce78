// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;

public class MessageDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    private CharSequence title, message, okText, cancelText;
    private OnDialogButtonClickListener okListener, cancelListener;
    private TextInfo messageInfo;
    private int layoutId;
    private OnBindView onBindView;
    private boolean cancelable = true;
    private TextView messageView;

    protected MessageDialog(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        super(activity);
        this.title = title;
        this.message = message;
        okText = okButton;
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        return post(new MessageDialog(activity, title, message, okButton));
    }

    public MessageDialog setCustomView(int layoutResId, OnBindView onBindView) {
        layoutId = layoutResId;
        this.onBindView = onBindView;
        return this;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return update();
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return update();
    }

    public MessageDialog setMessageTextInfo(TextInfo info) {
        messageInfo = info;
        return update();
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return update();
    }

    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        okText = text;
        okListener = listener;
        return update();
    }

    public MessageDialog setCancelButton(CharSequence text) {
        cancelText = text;
        return update();
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    protected Dialog build() {
        LinearLayout root = box(LinearLayout.VERTICAL);
        messageView = new TextView(activity);
        root.addView(messageView);
        addViews(root);
        if (layoutId != 0) {
            View v = LayoutInflater.from(activity).inflate(layoutId, root, false);
            root.addView(v);
            if (onBindView != null) onBindView.onBind(this, v);
        }
        // A plain AlertDialog, with the message and any custom view stacked in one box, takes the
        // place of Kongzue's styled message layout.
        return new AlertDialog.Builder(activity).setTitle(title).setView(root)
                .setPositiveButton(okText, null).setNegativeButton(cancelText, null).create();
    }

    protected void addViews(LinearLayout root) {
    }

    @Override
    protected void onShown() {
        update();
    }

    private MessageDialog update() {
        if (!showing()) return this;
        AlertDialog d = (AlertDialog) dialog;
        d.setTitle(title);
        d.setCancelable(cancelable);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Only the size and gravity of TextInfo reach the message; Kongzue's TextInfo also carries
        // a colour and a bold flag that this stub lacks.
        if (messageInfo != null && messageInfo.getFontSize() > 0)
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageInfo.getFontSize());
        if (messageInfo != null && messageInfo.getGravity() != -1) messageView.setGravity(messageInfo.getGravity());
        button(d.getButton(DialogInterface.BUTTON_POSITIVE), okText, true);
        button(d.getButton(DialogInterface.BUTTON_NEGATIVE), cancelText, false);
        return this;
    }

    // a listener returning true keeps the dialog open
    private void button(Button b, CharSequence text, boolean ok) {
        b.setText(text);
        b.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        b.setOnClickListener(v -> {
            if (!(ok ? onOk(v) : cancelListener != null && cancelListener.onClick(this, v))) doDismiss();
        });
    }

    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v);
    }
}
