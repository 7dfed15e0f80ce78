/*
 * Bmob row for one reward order, tying a WeChat user and app id to a trade number and fee.
 * WXPayOrderUtils finds rows by unionid and sums total_fee over those that WeChat Pay reports as
 * paid.
 */
package com.renvonix.sdk.advip.wxpay;

import cn.bmob.v3.BmobObject;

// 赞赏订单（保存在 Bmob）
public class WXPayInfo extends BmobObject {
    private String appid;
    private String nickname;
    /**
     * WXPayOrderUtils filters on the literal column name "unionid", so this field name must stay
     * in step with that query.
     */
    private String unionid;
    private String out_trade_no;
    private int total_fee;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
