// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.interfaces;

import android.view.View;
import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog dialog, View v, String inputStr);
}
