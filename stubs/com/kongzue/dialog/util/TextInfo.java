// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize = -1, gravity = -1;

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getGravity() {
        return gravity;
    }
}
