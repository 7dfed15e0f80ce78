// stand-in for the WeChat sign-in and pay SDK helper (no WeChat, no network)
package com.kongzue.wechatsdkhelper.interfaces;

public interface OnWXPayListener {
    void onSuccess(String out_trade_no);

    void onCancel();

    void onError(int code);
}
