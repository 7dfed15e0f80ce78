/*
 * Holds the WeChat app and merchant settings, the preference key for the saved login profile, and
 * the tip tiers in fen (100 shows as 1.00元).
 */
package com.renvonix.sdk.advip.wxpay;

public class WXConstant {
    public static final String APP_ID = "YOUR_WX_APP_ID";  //微信开放平台 AppId
    public static final String MERCHANT_ID = "YOUR_WX_MERCHANT_ID";  //微信支付商户号
    public static final String API_KEY = "YOUR_WX_API_KEY";  //微信支付商户密钥

    // 登录用户信息（微信返回的 JSON）的存储键
    public static final String LoginUserInfo = "LoginUserInfo";

    // 赞赏金额（单位：分）
    public static final int[] WXPAY_TOTAL_FEE = {100, 200, 500, 1000, 2000, 5000};
}
