/*
 * Builds the agreement prompt with its two bracketed titles turned into tappable spans, each
 * opening a dialog with the matching full text from string resources. getClickableSpan loads the
 * message and calls setClickable once per title. The spans only react to taps when the TextView
 * showing the result uses a link movement method.
 */
package com.renvonix.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

public class ShowUserDialog {

    // “用户协议与隐私条款”提示文字，《用户协议》《隐私政策》可点击查看
    public static SpannableString getClickableSpan(Context context) {
        String message = context.getString(R.string.agreement_message);
        SpannableString spannableString = new SpannableString(message);
        setClickable(context, spannableString, "《用户协议》", R.string.user_agreement);
        setClickable(context, spannableString, "《隐私政策》", R.string.privacy_policy);
        return spannableString;
    }

    private static void setClickable(Context context, SpannableString spannableString, String title, int textId) {
        // Only the first occurrence is linked. If agreement_message lacks the title, indexOf gives
        // -1 and setSpan throws IndexOutOfBoundsException.
        int start = spannableString.toString().indexOf(title);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each span captures its own title and text resource id. The button has no
                // listener and only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(textId)
                        .setPositiveButton("知道了", null)
                        .show();
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
