/*
 * Exercises the tipping (VIP) screen against Bmob, a scripted WeChat login and a switchable pay
 * result. The helpers script the profile WeChat returns, log in by tapping the user row, and read
 * saved users and orders back from Bmob by unionid. The tests follow one path: pick a tier, log in
 * (which saves the profile in preferences and a single Bmob user), tap pay to get a confirmation
 * dialog, and confirm to create an order. The total and AdConfig.isUserVip change only once a
 * payment succeeds. The menu, help, feedback and the user info screen with logout come last.
 */
package com.renvonix.sdk.advip.wxpay;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.evvilio.audiometry.ScreenHelper;
import com.kongzue.wechatsdkhelper.WeChatLoginUtil;
import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

@RunWith(RobolectricTestRunner.class)
public class VipAdActivityTest extends ScreenHelper {

    /**
     * Scripts the next WeChat login answer. The openid is derived from the unionid, e.g. u-tip
     * gives o-u-tip, and sex 1 is what the info screen shows as 男.
     */
    private static void answerProfile(String unionid, String nickname) {
        WeChatLoginUtil.answerProfile(Map.of("openid", "o-" + unionid, "nickname", nickname, "sex", "1",
                "province", "Guangdong", "city", "Shenzhen", "country", "CN", "headimgurl", "http://localhost/head.png", "unionid", unionid));
    }

    /**
     * While logged out, a tap on the user row runs the scripted login, and idle delivers its
     * callback.
     */
    private static VipAdActivity loggedIn(String unionid) {
        answerProfile(unionid, "听友");
        VipAdActivity activity = start(VipAdActivity.class);
        activity.findViewById(R.id.rl_mine_user).performClick();
        idle();
        return activity;
    }

    private static String text(VipAdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The query's callback adds the results to the list, and idle runs before the list is returned
     * so that the callback has filled it.
     */
    private static List<WXUserInfo> usersInBmob(String unionid) {
        List<WXUserInfo> users = new ArrayList<>();
        BmobQuery<WXUserInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("unionid", unionid);
        query.findObjects(new FindListener<WXUserInfo>() {
            @Override
            public void done(List<WXUserInfo> list, BmobException e) {
                users.addAll(list);
            }
        });
        idle();
        return users;
    }

    /**
     * Same as usersInBmob, for the orders the pay button creates.
     */
    private static List<WXPayInfo> ordersInBmob(String unionid) {
        List<WXPayInfo> orders = new ArrayList<>();
        BmobQuery<WXPayInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("unionid", unionid);
        query.findObjects(new FindListener<WXPayInfo>() {
            @Override
            public void done(List<WXPayInfo> list, BmobException e) {
                orders.addAll(list);
            }
        });
        idle();
        return orders;
    }

    @Test
    public void tiersShowTheirAmountsAndTheSelectedOneSetsThePayButton() {
        VipAdActivity activity = start(VipAdActivity.class);
        // The six amount views in tier order. Each must show WXPAY_TOTAL_FEE[i] converted from fen
        // to yuan with two decimals, e.g. 500 becomes 5.00元.
        int[] amounts = {R.id.vip_tv_m, R.id.vip_tv_j, R.id.vip_tv_y, R.id.vip_tv_z, R.id.vip_tv_z4, R.id.vip_tv_z5};
        for (int i = 0; i < 6; i++) {
            assertEquals(String.format("%.2f元", WXConstant.WXPAY_TOTAL_FEE[i] / 100f), text(activity, amounts[i]));
        }
        // Before any choice the first tier (100 fen) is selected, so the button offers 1.00元.
        assertEquals("赏1.00元，立即支付", text(activity, R.id.tv_openvip));

        // Index 3 is 1000 fen, giving 10.00元. That tier switches to the selected background, and
        // tier 0 falls back to the unselected one.
        activity.findViewById(R.id.select_vip3_rllayout).performClick();
        assertEquals("赏10.00元，立即支付", text(activity, R.id.tv_openvip));
        assertEquals(R.drawable.select_vip, shadowOf(activity.findViewById(R.id.select_vip3_rllayout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.select_vip_unselected, shadowOf(activity.findViewById(R.id.select_vip0_rllayout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void loginKeepsTheProfileAndSavesTheUserOnceThenUpdatesIt() {
        VipAdActivity activity = loggedIn("u-login");
        assertEquals("听友(已登录)", text(activity, R.id.mine_nickname));
        assertTrue(ShadowToast.showedToast("登陆成功"));
        // Login stores WeChat's JSON under LoginUserInfo; the check only needs the unionid entry
        // in that JSON.
        assertTrue(prefs().getString(WXConstant.LoginUserInfo, "").contains("\"unionid\":\"u-login\""));
        // A fresh login has no paid orders, so the total reads zero times, 0.00元.
        assertEquals("赞赏0次，共0.00元！", text(activity, R.id.tv_total));
        assertEquals(1, usersInBmob("u-login").size());

        // After the stored profile is wiped and a new nickname is scripted, a login on a new
        // screen must update the one Bmob user with this unionid instead of saving a second.
        prefs().edit().putString(WXConstant.LoginUserInfo, "").commit();
        answerProfile("u-login", "新昵称");
        activity = start(VipAdActivity.class);
        activity.findViewById(R.id.rl_mine_user).performClick();
        idle();
        List<WXUserInfo> users = usersInBmob("u-login");
        assertEquals(1, users.size());
        assertEquals("新昵称", users.get(0).getNickname());
    }

    @Test
    public void cancelledOrFailedLoginToasts() {
        VipAdActivity activity = start(VipAdActivity.class);
        // Each WeChat error code maps to its own toast. Map.of gives no iteration order, so each
        // toast is checked right after its own click.
        Map<Integer, String> errors = Map.of(-7, "登录错误", -8, "无法获取用户信息", -9999, "未安装微信,请先安装微信");
        WeChatLoginUtil.answerCancel();
        activity.findViewById(R.id.rl_mine_user).performClick();
        idle();
        assertEquals("登陆被取消", ShadowToast.getTextOfLatestToast());
        for (Map.Entry<Integer, String> error : errors.entrySet()) {
            WeChatLoginUtil.answerError(error.getKey());
            activity.findViewById(R.id.rl_mine_user).performClick();
            idle();
            assertEquals(error.getValue(), ShadowToast.getTextOfLatestToast());
        }
        // None of the failed or cancelled attempts logs in: the row still asks to log in and no
        // profile is stored.
        assertEquals("点击登录", text(activity, R.id.mine_nickname));
        assertEquals("", prefs().getString(WXConstant.LoginUserInfo, ""));
    }

    @Test
    public void tippingWhileLoggedOutAsksToLogInFirst() {
        answerProfile("u-first", "听友");
        VipAdActivity activity = start(VipAdActivity.class);
        // Tapping pay while logged out shows a toast; after idle the scripted profile has arrived
        // and the user is logged in.
        activity.findViewById(R.id.tv_openvip).performClick();
        assertEquals("请先登陆用户信息", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("听友(已登录)", text(activity, R.id.mine_nickname));
    }

    @Test
    public void tipCreatesAnOrderThatCountsOnlyOncePaid() {
        VipAdActivity activity = loggedIn("u-tip");
        activity.findViewById(R.id.tv_openvip).performClick();
        idle();
        Dialog pay = dialog();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("赏1.00元，立即支付\n"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("微信支付"));
        // With payments set to fail, confirming still saves a 100 fen order, but the total stays
        // at zero and VIP stays off, so only paid orders count.
        click(pay, BUTTON_POSITIVE);
        assertEquals("微信支付被取消", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ordersInBmob("u-tip").get(0).getTotal_fee());
        assertEquals("赞赏0次，共0.00元！", text(activity, R.id.tv_total));
        assertFalse(AdConfig.isUserVip);

        WeChatPayUtil.payForTest(true);
        // Tier 2 is 500 fen. After a successful payment there are two orders but only this one
        // counts: 1 time, 5.00元, and the user becomes VIP.
        activity.findViewById(R.id.select_vip2_rllayout).performClick();
        activity.findViewById(R.id.tv_openvip).performClick();
        idle();
        click(dialog(), BUTTON_POSITIVE);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ordersInBmob("u-tip").size());
        assertEquals("赞赏1次，共5.00元！", text(activity, R.id.tv_total));
        assertTrue(AdConfig.isUserVip);
    }

    @Test
    public void menuClosesShowsHelpAndTakesFeedback() {
        VipAdActivity activity = start(VipAdActivity.class);
        // clickMenuItem calls the activity's options-item handler with a menu item of this id.
        shadowOf(activity).clickMenuItem(R.id.vip_settings);
        idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("无法使用赞赏特权功能的解决办法"));

        shadowOf(activity).clickMenuItem(R.id.vip_kefu);
        idle();
        Dialog feedback = dialog();
        assertTrue(texts(feedback.getWindow().getDecorView()).contains("用户帮助反馈"));
        // Confirming the feedback dialog thanks the user and dismisses the dialog.
        click(feedback, BUTTON_POSITIVE);
        assertEquals("感谢您的反馈，我们将更加努力做到完美", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());

        // The home (up) item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInUserOpensUserInfoAndLogsOut() {
        answerProfile("u-info", "听友");
        // The controller is kept so the VIP screen can later be paused and brought back.
        ActivityController<VipAdActivity> vip = Robolectric.buildActivity(VipAdActivity.class).setup();
        // The first tap logs in; the second, now logged in, opens the user info screen instead.
        vip.get().findViewById(R.id.rl_mine_user).performClick();
        idle();
        vip.get().findViewById(R.id.rl_mine_user).performClick();
        assertStarted(UserInfoActivity.class, vip.get());

        // Pausing and stopping the VIP screen mirrors the user info screen covering it.
        vip.pause().stop();
        UserInfoActivity userInfo = start(UserInfoActivity.class);
        String shown = texts(userInfo.getWindow().getDecorView());
        // Nickname, gender, and country province city appear on consecutive lines.
        assertTrue(shown, shown.contains("听友\n男\nCN Guangdong Shenzhen\n"));
        userInfo.findViewById(R.id.user_logout).performClick();
        assertTrue(userInfo.isFinishing());
        // Logging out finishes the info screen and clears the stored profile.
        assertEquals("", prefs().getString(WXConstant.LoginUserInfo, ""));

        // On coming back, the VIP screen must show the logged-out label again.
        vip.restart().resume();
        assertEquals("点击登录", ((TextView) vip.get().findViewById(R.id.mine_nickname)).getText().toString());
    }
}
