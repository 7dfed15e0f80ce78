// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static Map<String, Boolean> privacy;
    private static Map<String, String> extra;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> m) {
        privacy = m;
    }

    public static void setExtraUserData(Map<String, String> m) {
        extra = m;
    }
}
