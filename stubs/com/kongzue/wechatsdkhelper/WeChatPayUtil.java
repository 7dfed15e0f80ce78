// stand-in for the WeChat sign-in and pay SDK helper (no WeChat, no network)
package com.kongzue.wechatsdkhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.wechatsdkhelper.interfaces.OnWXPayListener;

import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WeChatPayUtil {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static String merchantId, notifyUrl, storeKey;
    private static boolean pays;

    public static void initPay(String merchantId, String notifyUrl) {
        WeChatPayUtil.merchantId = merchantId;
        WeChatPayUtil.notifyUrl = notifyUrl;
    }

    public static void setStoreKey(String key) {
        storeKey = key;
    }

    public static String getRandomStringByLength(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }

    /**
     * WeChat is never opened and price and body are ignored. Success depends only on payForTest,
     * and isOrderPaid knows only orders paid this way in this process.
     */
    public static void doPay(Context context, String price, String out_trade_no, String body, OnWXPayListener listener) {
        boolean p = pays;
        if (p) PAID.add(out_trade_no);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (p) listener.onSuccess(out_trade_no);
            else listener.onCancel();
        });
    }

    // test hooks
    public static void payForTest(boolean pays) {
        WeChatPayUtil.pays = pays;
    }

    public static boolean isOrderPaid(String out_trade_no) {
        return PAID.contains(out_trade_no);
    }
}
