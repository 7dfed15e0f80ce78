// stand-in for the WeChat sign-in and pay SDK helper (no WeChat, no network)
package com.kongzue.wechatsdkhelper.interfaces;

import java.util.Map;

public interface OnWXLoginListener {
    void onSuccess(Map<String, String> map, String json);

    boolean returnCode(String code);

    void onCancel();

    void onError(int code);
}
