// stand-in for the WeChat sign-in and pay SDK helper (no WeChat, no network)
package com.kongzue.wechatsdkhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kongzue.wechatsdkhelper.interfaces.OnWXLoginListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeChatLoginUtil {
    private static Map<String, String> profile = new LinkedHashMap<>();
    private static boolean cancel;
    private static Integer error;

    static {
        String[] p = {"openid", "stand-in-openid", "nickname", "微信用户", "sex", "1", "province", "Guangdong",
                "city", "Shenzhen", "country", "CN", "headimgurl", "http://localhost/head.png", "unionid", "stand-in-unionid"};
        for (int i = 0; i < p.length; i += 2) profile.put(p[i], p[i + 1]);
    }

    /**
     * Ignores the context and answers from the canned profile, whereas the real helper sends the
     * request to the WeChat app.
     */
    public static void doLogin(Context context, OnWXLoginListener listener) {
        boolean c = cancel;
        Integer err = error;
        cancel = false;
        error = null;
        Map<String, String> map = new LinkedHashMap<>(profile);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c) listener.onCancel();
            else if (err != null) listener.onError(err);
            else listener.onSuccess(map, new Gson().toJson(map));
        });
    }

    // test hooks
    public static void answerProfile(Map<String, String> p) {
        profile = new LinkedHashMap<>(p);
    }

    public static void answerCancel() {
        cancel = true;
    }

    public static void answerError(int code) {
        error = code;
    }
}
