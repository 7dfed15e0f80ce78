/*
 * Plain Dialog whose content is the layout passed to the constructor. getView looks up views
 * inside it by id and returns null when the id is absent.
 */
package com.renvonix.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int layoutResID) {
        super(context);
        setContentView(layoutResID);
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }
}
