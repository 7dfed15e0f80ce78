// stand-in for the WeChat sign-in and pay SDK helper (no WeChat, no network)
package com.kongzue.wechatsdkhelper;

public class WeChatHelper {
    public static boolean DEBUGMODE;
}
