// small working replacement for Kongzue DialogV3, built on Android's dialogs
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_IOS, STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT, tipTheme = THEME.DARK;

    public static void init() {
    }
}
