/*
 * Decides whether the signed-in user is a member by fetching their reward orders from Bmob and
 * keeping only those whose trade numbers WeChat Pay reports as paid. The verdict is written first
 * to AdConfig.isUserVip and then passed to the listener with the paid count and fee sum. A
 * listener such as AdConfig.getConfig therefore already sees the new flag.
 */
package com.renvonix.sdk.advip.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.renvonix.sdk.advip.wxpay.interfaces.WXUserVipListener;
import com.renvonix.sdk.lc.AdConfig;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class WXPayOrderUtils {

    /**
     * 查询登录用户已支付的赞赏订单：有则为会员（免广告）
     */
    public static void isUserVip(Context context, WXUserVipListener listener) {
        String userinfo = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(WXConstant.LoginUserInfo, "");
        if (TextUtils.isEmpty(userinfo)) {
            // With no stored login, the flag and listener are set synchronously before isUserVip
            // returns, unlike the query path, whose answer arrives later in done().
            AdConfig.isUserVip = false;
            listener.isVipListener(false, 0, 0);
            return;
        }
        WXUserInfo wxUserInfo = new Gson().fromJson(userinfo, WXUserInfo.class);
        BmobQuery<WXPayInfo> query = new BmobQuery<>();
        // Orders are matched by unionid alone, so every order saved under that unionid counts,
        // whatever appid it carries.
        query.addWhereEqualTo("unionid", wxUserInfo.getUnionid());
        query.findObjects(new FindListener<WXPayInfo>() {
            @Override
            public void done(List<WXPayInfo> list, BmobException e) {
                int count = 0;
                int total_fee = 0;
                // A query error leaves count at 0, so a failed lookup is reported as not a member
                // rather than as an error.
                if (e == null) {
                    for (WXPayInfo wxPayInfo : list) {
                        // 只统计微信支付已支付的订单
                        if (WeChatPayUtil.isOrderPaid(wxPayInfo.getOut_trade_no())) {
                            count++;
                            total_fee += wxPayInfo.getTotal_fee();
                        }
                    }
                }
                AdConfig.isUserVip = count > 0;
                listener.isVipListener(count > 0, count, total_fee);
            }
        });
    }
}
