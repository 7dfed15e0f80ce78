/*
 * Callback interface that receives a VIP flag along with two integers, count and total_fee.
 */
package com.renvonix.sdk.advip.wxpay.interfaces;

public interface WXUserVipListener {
    void isVipListener(boolean isVip, int count,int total_fee);
}
