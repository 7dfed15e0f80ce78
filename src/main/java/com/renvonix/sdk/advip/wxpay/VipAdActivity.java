/*
 * Runs a tipping page that lists six fixed amounts from WXConstant.WXPAY_TOTAL_FEE, signs the user
 * in through WeChat, and starts a WeChat Pay order for the chosen amount. The WeChat login JSON is
 * kept in private SharedPreferences under WXConstant.LoginUserInfo, and onResume rebuilds
 * wxUserInfo from it each time the screen returns. A null wxUserInfo means logged out, and the pay
 * button refuses to proceed until it is set. After login, the user is looked up by unionid in Bmob
 * and either updated or inserted. A payment first saves a WXPayInfo record to Bmob and only then
 * calls WeChat Pay. Login, payment and every return to the screen end in initVipData, which asks
 * WXPayOrderUtils for the tip count and total and writes them to tv_total.
 */
package com.renvonix.sdk.advip.wxpay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.renvonix.sdk.R;
import com.renvonix.sdk.advip.wxpay.interfaces.WXUserVipListener;
import com.renvonix.sdk.lc.AdConfig;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.kongzue.wechatsdkhelper.WeChatHelper;
import com.kongzue.wechatsdkhelper.WeChatLoginUtil;
import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.kongzue.wechatsdkhelper.interfaces.OnWXLoginListener;
import com.kongzue.wechatsdkhelper.interfaces.OnWXPayListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the user row, the pay button and all six amount tiles, and
 * onClick tells them apart by view id.
 */
public class VipAdActivity extends AppCompatActivity  implements View.OnClickListener {
    private ImageView mine_user_head;
    /**
     * Always renders two decimals, so an amount of 150 divided by 100 shows as "1.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Created in onCreate and stopped in onDestroy; here it is only used to load the WeChat
     * avatar.
     */
    private RequestQueue requestQueue;
    /**
     * Set from saved JSON in onResume or from a successful login, and reset to null when nothing
     * is saved; the pay button and the user row branch on whether it is null.
     */
    private WXUserInfo wxUserInfo;
    private RelativeLayout rl_mine_user;
    private TextView mine_nickname;
    private TextView tv_openvip;
    /**
     * Amount of the selected tile in the same integer units as WXPAY_TOTAL_FEE, which the screen
     * divides by 100 to show yuan; it stays 0 only until onCreate clicks the first tile.
     */
    private int price = 0;
    /**
     * Tile n, whatever order the fields are declared in, maps to WXPAY_TOTAL_FEE[n] in onClick.
     */
    private RelativeLayout select_vip0_rllayout;
    private RelativeLayout select_vip1_rllayout;
    private RelativeLayout select_vip3_rllayout;
    private RelativeLayout select_vip4_rllayout;
    private RelativeLayout select_vip2_rllayout;
    private RelativeLayout select_vip5_rllayout;
    /**
     * Price labels for the tiles, filled once in onCreate from the same fee table.
     */
    private TextView vip_tv_m;
    private TextView vip_tv_j;
    private TextView vip_tv_y;
    private TextView vip_tv_z;
    private TextView vip_tv_z4;
    private TextView vip_tv_z5;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor reused for each write to the login key; every write is followed by commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Shows the tip count and total, either from initVipData or as zeros when logged out.
     */
    private TextView tv_total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature request right after this must come before setContentView, because
        // Android refuses feature requests once content has been set.
        super.onCreate(savedInstanceState);
        //透明化状态栏与底部导航  No need to be compatible
        //去除Actionbar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Clears any translucent-bar flags and then lays content out full screen under transparent
        // status and navigation bars, with the navigation bar hidden in sticky immersive mode.
        Window window = getWindow();
        // 清除之前的透明变量
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 设置内容全屏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //让应用可以绘制导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏为透明
        window.setStatusBarColor(Color.TRANSPARENT);
        // 设置导航栏为透明
        window.setNavigationBarColor(Color.TRANSPARENT);

        // The layout must be inflated here because every findViewById call below depends on it.
        setContentView(R.layout.activity_vip_ad);
        requestQueue = Volley.newRequestQueue(this);

        // A static flag on the helper class, so it applies to every WeChatHelper user in the
        // process, not just this screen.
        WeChatHelper.DEBUGMODE = false;

        Toolbar toolbar = findViewById(R.id.toolbar);
        // After setSupportActionBar the toolbar is the action bar, which is why
        // getSupportActionBar below returns it and its up arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        //去掉标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 显示返回箭头按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //显示左上角图标
        getSupportActionBar().setHomeButtonEnabled(true);

        rl_mine_user = findViewById(R.id.rl_mine_user);
        mine_user_head = findViewById(R.id.mine_user_head);
        mine_nickname = findViewById(R.id.mine_nickname);
        tv_openvip = findViewById(R.id.tv_openvip);

        select_vip0_rllayout = findViewById(R.id.select_vip0_rllayout);
        select_vip1_rllayout = findViewById(R.id.select_vip1_rllayout);
        select_vip2_rllayout = findViewById(R.id.select_vip2_rllayout);
        select_vip3_rllayout = findViewById(R.id.select_vip3_rllayout);
        select_vip4_rllayout = findViewById(R.id.select_vip4_rllayout);
        select_vip5_rllayout = findViewById(R.id.select_vip5_rllayout);

        // All eight views share this activity as their listener, so onClick routes them by id.
        rl_mine_user.setOnClickListener(this);
        tv_openvip.setOnClickListener(this);
        select_vip0_rllayout.setOnClickListener(this);
        select_vip1_rllayout.setOnClickListener(this);
        select_vip2_rllayout.setOnClickListener(this);
        select_vip3_rllayout.setOnClickListener(this);
        select_vip4_rllayout.setOnClickListener(this);
        select_vip5_rllayout.setOnClickListener(this);

        // Selects the first tile through onClick, which sets price and the pay button text. This
        // must follow the lookups of the six tiles and tv_openvip, because that branch writes to
        // all of them.
        select_vip0_rllayout.performClick();

        vip_tv_m = findViewById(R.id.vip_tv_m);
        vip_tv_j = findViewById(R.id.vip_tv_j);
        vip_tv_y = findViewById(R.id.vip_tv_y);
        vip_tv_z = findViewById(R.id.vip_tv_z);
        vip_tv_z4 = findViewById(R.id.vip_tv_z4);
        vip_tv_z5 = findViewById(R.id.vip_tv_z5);

        tv_total = findViewById(R.id.tv_total);

        // Each label shows fee divided by 100 with two decimals: 990 shows "9.90元". The fee table
        // therefore needs at least six entries, or these lines fail with an index error.
        vip_tv_m.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[0]/100f)+"元");
        vip_tv_j.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[1]/100f)+"元");
        vip_tv_y.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[2]/100f)+"元");
        vip_tv_z.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[3]/100f)+"元");
        vip_tv_z4.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[4]/100f)+"元");
        vip_tv_z5.setText(decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[5]/100f)+"元");

        // The preferences file is named after the package and opened in private mode; the login
        // JSON lives here across restarts.
        sharedPreferences =  getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads so no avatar request keeps running after the
        // activity is gone.
        requestQueue.stop();
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example from UserInfoActivity, so the login
        // state always follows what is currently saved.
        super.onResume();
        String userinfo = sharedPreferences.getString(WXConstant.LoginUserInfo, "");
        // A non-empty saved JSON means logged in: parse it, show the nickname and avatar, then
        // query the totals.
        if(!TextUtils.isEmpty(userinfo)){
            Gson gson = new Gson();
            wxUserInfo = gson.fromJson(userinfo, WXUserInfo.class);
            mine_nickname.setText(wxUserInfo.getNickname()+"（已登陆）");
            // 创建ImageRequest对象
            ImageRequest imageRequest = new ImageRequest(wxUserInfo.getHeadimgurl(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // 将网络图片设置到ImageView上
                    mine_user_head.setImageBitmap(response);
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mine_user_head.setImageResource(R.drawable.login_icon);
                }
            });
            requestQueue.add(imageRequest);

            // Refreshes the count and total asynchronously; tv_total keeps its old text until the
            // result is posted.
            initVipData();
        }else{
            //没有登陆注销用户特权
            AdConfig.isUserVip = false;
            // Logged out: the shared AdConfig flag is turned off, the field is cleared, and an
            // empty string is stored so later resumes also take this branch.
            wxUserInfo = null;
            editor.putString(WXConstant.LoginUserInfo,"");
            editor.commit();
            mine_nickname.setText("点击登录");
            mine_user_head.setImageResource(R.drawable.login_icon);
            // Zeros are written directly here without a server query, since there is no user to
            // look up.
            tv_total.setText("赞赏0次，共0.00元！");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加顶部Menu图标
        getMenuInflater().inflate(R.menu.vip_toolbar, menu);
        // Returning true makes the inflated toolbar menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen, vip_settings shows a help message and vip_kefu shows a
        // feedback input. All three then still fall through to the super call at the end.
        if(item.getItemId() == android.R.id.home) {
            //按左上角返回键关闭
            finish();
        }else if (item.getItemId() == R.id.vip_settings) {
            // DialogSettings fields are static and shared by every dialog, so each branch sets
            // style and theme right before showing its dialog. This one uses iOS style; the
            // feedback branch and the pay dialog switch to MIUI style.
            DialogSettings.init();
            DialogSettings.style =  DialogSettings.STYLE.STYLE_IOS;
            DialogSettings.theme =  DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme =   DialogSettings.THEME.DARK;
            MessageDialog.show(this, "温馨提示", "如果已经赞赏我们，无法使用赞赏特权功能的解决办法：\n" +
                    "1、可能是您已经是微信退出状态，需要您重新登陆，您就可以继续享受特权功能。\n" +
                    "2、如果您已经是登陆成功状切无法使用会员功能，需要完全退出到桌面，重新打开我们的软件，就可以享受特权功能。\n" +
                    "3、如果上述两种办法都没有效果，请联系我们。QQ：100000001；邮箱：support@mail.example", "知道了")
                    .setCancelable(true)
                    .setMessageTextInfo(new TextInfo().setGravity(Gravity.LEFT))
                    .setOkButton("知道了", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {

                            // Returning false leaves the dialog's own dismiss behavior in place
                            // when the button is pressed.
                            return false;
                        }
                    });
        }else if (item.getItemId() == R.id.vip_kefu) {
            // Unlike the other two dialog setups, this branch does not call DialogSettings.init
            // first; it only overwrites style and themes.
            DialogSettings.style =  DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme =  DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme =   DialogSettings.THEME.DARK;
            InputDialog.show(VipAdActivity.this, "用户帮助反馈", "请输入反馈内容，邮箱反馈：support@mail.example", "确定")
                    .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            // The typed text in inputStr is not read; pressing OK only shows a
                            // thank-you toast and closes the dialog.
                            Toast.makeText(VipAdActivity.this,  "感谢您的反馈，我们将更加努力做到完美", Toast.LENGTH_LONG).show();
                            baseDialog.doDismiss();
                            return false;
                        }
                    });
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        // The user row opens the profile screen when logged in. Otherwise it starts WeChat login,
        // and every callback of that login closes the wait dialog.
        if(v.getId()==R.id.rl_mine_user){
            if(wxUserInfo!=null){
                //进入个人信息界面
                Intent intent = new Intent(VipAdActivity.this,UserInfoActivity.class);
                startActivity(intent);
            }else{
                // The wait dialog stays up until onSuccess, onCancel or onError calls
                // WaitDialog.reset.
                WaitDialog.show(VipAdActivity.this, "微信登陆中，请稍后...");
                WeChatLoginUtil.doLogin(VipAdActivity.this, new OnWXLoginListener() {
                    @Override
                    public void onSuccess(Map<String, String> map, String json) {
                        WaitDialog.reset();
                        // The raw login JSON is saved before anything else, so onResume restores
                        // the same user even if the Bmob steps below fail.
                        editor.putString(WXConstant.LoginUserInfo, json);
                        editor.commit();
                        Gson gson = new Gson();
                        wxUserInfo = gson.fromJson(json, WXUserInfo.class);
                        mine_nickname.setText(wxUserInfo.getNickname()+"(已登录)");

                        // 创建ImageRequest对象
                        ImageRequest imageRequest = new ImageRequest(wxUserInfo.getHeadimgurl(), new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                // 将网络图片设置到ImageView上
                                mine_user_head.setImageBitmap(response);
                            }
                        }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mine_user_head.setImageResource(R.drawable.login_icon);
                            }
                        });
                        // Same avatar load as in onResume: full-size RGB_565 decode with the login
                        // icon as fallback.
                        requestQueue.add(imageRequest);
                        Toast.makeText(VipAdActivity.this,"登陆成功",Toast.LENGTH_SHORT).show();

                        //用户信息登陆完成以后 添加用户信息到数据库
                        //userInfo 是查询到的数据库用户信息
                        BmobQuery<WXUserInfo> query = new BmobQuery<>();
                        // Looks for an existing Bmob row with this unionid. A match is refreshed
                        // from the new login; no match, or a query error, inserts the login object
                        // as a new row.
                        query.addWhereEqualTo("unionid", wxUserInfo.getUnionid()); //查询unionid信息等于该属性的WXUserInfo
                        query.findObjects(new FindListener<WXUserInfo>() {
                            @Override
                            public void done(List<WXUserInfo> list, BmobException e) {
                                if(e==null && list!=null && list.size()>0){
                                    //数据库有信息更新信息
                                    WXUserInfo userInfo = list.get(0);
                                    Log.e("xxxxxxxx","用户数量"+list.size()+"  "+wxUserInfo.toString());
                                    userInfo.setOpenid(wxUserInfo.getOpenid());
                                    userInfo.setNickname(wxUserInfo.getNickname());
                                    userInfo.setSex(wxUserInfo.getSex());
                                    userInfo.setProvince(wxUserInfo.getProvince());
                                    userInfo.setCity(wxUserInfo.getCity());
                                    userInfo.setCountry(wxUserInfo.getCountry());
                                    userInfo.setHeadimgurl(wxUserInfo.getHeadimgurl());
                                    userInfo.setUnionid(wxUserInfo.getUnionid());

                                    // Updates the matched row by its objectId. Success and failure
                                    // are only logged, and the totals are refreshed either way.
                                    userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if(e==null){
                                                Log.e("xxxx","xxxx用户信息更新成功:" + userInfo.getUpdatedAt());
                                            }else{
                                                Log.e("xxxx","xxxx用户信息失败" + e.getMessage());
                                            }
                                            //查询当前会员信息并更新显示
                                            initVipData();
                                        }
                                    });
                                }else{
                                    //数据库无信息新建信息
                                    wxUserInfo.save(new SaveListener<String>() {
                                        @Override
                                        public void done(String s, BmobException e) {
                                            if(e==null){
                                                Log.e("xxxx","xxx添加数据成功，返回objectId为："+s);
                                            }else{
                                                Log.e("xxxx","xxx创建数据失败：" + e.getMessage());
                                            }
                                            //查询当前会员信息并更新显示
                                            initVipData();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    @Override
                    public boolean returnCode(String s) {
                        return false;
                    }
                    @Override
                    public void onCancel(){
                        WaitDialog.reset();
                        Toast.makeText(VipAdActivity.this,"登陆被取消",Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onError(int code){
                        WaitDialog.reset();
                        // Only codes -7, -8 and -9999 get a message; any other error code just
                        // closes the wait dialog.
                        if(code == -7)Toast.makeText(VipAdActivity.this,"登录错误",Toast.LENGTH_LONG).show();
                        else if(code == -8)Toast.makeText(VipAdActivity.this,"无法获取用户信息",Toast.LENGTH_LONG).show();
                        else if(code == -9999)Toast.makeText(VipAdActivity.this,"未安装微信,请先安装微信",Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        else if(v.getId()==R.id.tv_openvip){
            // The pay button requires a login first: it shows a toast and clicks the user row,
            // which starts WeChat login because wxUserInfo is null, then stops here.
            if(wxUserInfo==null){
                Toast.makeText(VipAdActivity.this,"请先登陆用户信息",Toast.LENGTH_LONG).show();
                rl_mine_user.performClick();
                return;
            }
            // onCreate already selects the first tile, so this guard only stops a payment when the
            // chosen table entry is zero or negative.
            if(price<=0){
                Toast.makeText(VipAdActivity.this,"请先选择赞赏金额",Toast.LENGTH_LONG).show();
                return;
            }
            DialogSettings.init();
            DialogSettings.style =  DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme =  DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme =   DialogSettings.THEME.DARK;
            // The dialog body is the payselect layout with an empty binder. The title repeats the
            // pay button text, such as "赏9.90元，立即支付", and the message is a single space at font
            // size 1. Tapping outside cannot dismiss it.
            MessageDialog.show(VipAdActivity.this, "", "", "")
                    .setCustomView(R.layout.layout_custom_payselect, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog messageDialog, View v) {

                        }
                    })
                    .setTitle(tv_openvip.getText())
                    .setMessage(" ")
                    .setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setCancelable(false)
                    .setOkButton("确认支付", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Order number format: "WX_", a 14-digit local timestamp, "_", then 10
                            // random characters, 28 characters in all. The same value goes into
                            // the Bmob record and the WeChat Pay call, which links the two.
                            String out_trade_no = "WX_"+new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + "_" + WeChatPayUtil.getRandomStringByLength(10);
                            // The pay helper is configured with the merchant id and store key
                            // before each order, right before the record is created.
                            WeChatPayUtil.initPay(WXConstant.MERCHANT_ID, "https://weixin.qq.com");
                            WeChatPayUtil.setStoreKey(WXConstant.API_KEY);
                            //创建商家订单
                            WaitDialog.show(VipAdActivity.this,"下单中...");
                            // The order record is saved to Bmob with app id, nickname, unionid,
                            // order number and price. WeChat Pay is only started inside the save
                            // callback, so no payment starts if the save fails.
                            WXPayInfo wxPayInfo = new WXPayInfo();
                            wxPayInfo.setAppid(WXConstant.APP_ID); //微信支付 AppId
                            wxPayInfo.setNickname(wxUserInfo.getNickname());
                            wxPayInfo.setUnionid(wxUserInfo.getUnionid());
                            wxPayInfo.setOut_trade_no(out_trade_no);
                            wxPayInfo.setTotal_fee(price);
                            wxPayInfo.save(new SaveListener<String>() {
                                @Override
                                public void done(String objectId, BmobException e) {
                                    // The wait dialog is closed on both outcomes of the save,
                                    // before either the payment or the error tip.
                                    WaitDialog.reset();
                                    if(e==null){
                                        Log.e("xxxx","xxx商户添加订单成功，返回objectId为："+objectId);
                                        // The amount is passed as the decimal string of price, in
                                        // the same integer units as the fee table. The description
                                        // is the app name followed by a fixed suffix.
                                        WeChatPayUtil.doPay(VipAdActivity.this, String.valueOf(price), out_trade_no, getString(R.string.app_name) + "，赞赏支持", new OnWXPayListener() {
                                            @Override
                                            public void onSuccess(String out_trade_no){
                                                Log.e("xxxxx","xxxxx支付成功"+out_trade_no);
                                                Toast.makeText(VipAdActivity.this,"微信支付成功",Toast.LENGTH_LONG).show();
                                                initVipData();
                                            }
                                            @Override
                                            public void onCancel(){
                                                Log.e("xxxxx","xxxxxonCancel");
                                                Toast.makeText(VipAdActivity.this,"微信支付被取消",Toast.LENGTH_LONG).show();
                                                initVipData();
                                            }
                                            @Override
                                            public void onError(int code){
                                                Log.e("xxxxx","xxxxxonError"+code);
                                                if(code == -9999){
                                                    Toast.makeText(VipAdActivity.this,"未安装微信,请先安装微信",Toast.LENGTH_LONG).show();
                                                }else{
                                                    initVipData();
                                                }
                                            }
                                        });
                                    }else{
                                        TipDialog.show(VipAdActivity.this,"下单失败,请重试", TipDialog.TYPE.ERROR);
                                        Log.e("xxxx","xxx商户下单失败："+e.getMessage());
                                    }
                                }
                            });
                            // Returning false lets the dialog's default handling of the OK button
                            // run after the order has been started.
                            return false;
                        }
                    })
                    .setCancelButton("取消")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
        }else if(v.getId()==R.id.select_vip0_rllayout){
            // Each tile branch gives its own tile the selected background and the other five the
            // unselected one. It then sets price and the button text from the same table index, so
            // 990 becomes "赏9.90元，立即支付".
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            price =  WXConstant.WXPAY_TOTAL_FEE[0];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[0]/100f)+"元，立即支付");
        }else if(v.getId()==R.id.select_vip1_rllayout){
            // Same pattern as tile 0, using index 1. Adding a tile means a new branch here plus
            // one more unselected line in every existing branch.
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            price =  WXConstant.WXPAY_TOTAL_FEE[1];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[1]/100f)+"元，立即支付");
        }else if(v.getId()==R.id.select_vip2_rllayout){
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            price =  WXConstant.WXPAY_TOTAL_FEE[2];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[2]/100f)+"元，立即支付");
        }else if(v.getId()==R.id.select_vip3_rllayout){
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            price =  WXConstant.WXPAY_TOTAL_FEE[3];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[3]/100f)+"元，立即支付");
        }else if(v.getId()==R.id.select_vip4_rllayout){
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            price =  WXConstant.WXPAY_TOTAL_FEE[4];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[4]/100f)+"元，立即支付");
        }else if(v.getId()==R.id.select_vip5_rllayout){
            // Last tile, index 5, the highest index the fee table is read at.
            select_vip0_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip1_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip2_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip3_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip4_rllayout.setBackground(getDrawable(R.drawable.select_vip_unselected));
            select_vip5_rllayout.setBackground(getDrawable(R.drawable.select_vip));
            price =  WXConstant.WXPAY_TOTAL_FEE[5];
            tv_openvip.setText("赏"+decimalFormat.format(WXConstant.WXPAY_TOTAL_FEE[5]/100f)+"元，立即支付");
        }
    }

    /**
     * WXPayOrderUtils.isUserVip is given this activity and a listener. Only count and total_fee
     * are used; isVip is not read here.
     */
    private void initVipData() {
        WXPayOrderUtils.isUserVip(VipAdActivity.this, new WXUserVipListener() {
            @Override
            public void isVipListener(boolean isVip, int count,int total_fee) {
                // A no-argument Handler binds to the Looper of whichever thread calls the
                // listener, so the text update is queued on that thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, count 3 and total_fee 1800 display "赞赏3次，共18.00元！".
                        tv_total.setText("赞赏"+count+"次，共"+decimalFormat.format(total_fee/100f)+"元！");
                    }
                });
            }
        });
    }
}
