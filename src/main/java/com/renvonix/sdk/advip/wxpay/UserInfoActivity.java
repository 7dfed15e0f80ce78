/*
 * Shows the signed-in WeChat user's nickname, sex, region and avatar, read as JSON from the
 * package-named preferences, and offers sign-out. With no stored login the screen closes at once.
 * Sign-out blanks the same key, which WXPayOrderUtils.isUserVip then treats as signed out.
 */
package com.renvonix.sdk.advip.wxpay;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.renvonix.sdk.R;

// 个人信息界面：显示登录的微信用户信息，可退出登录
public class UserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // A missing or blank value falls back to the empty default, which Gson parses to null, so
        // the check below catches it.
        WXUserInfo wxUserInfo = new Gson().fromJson(sharedPreferences.getString(WXConstant.LoginUserInfo, ""), WXUserInfo.class);
        if (wxUserInfo == null) {
            finish();
            return;
        }
        ImageView user_head = findViewById(R.id.user_head);
        ((TextView) findViewById(R.id.user_nickname)).setText(wxUserInfo.getNickname());
        ((TextView) findViewById(R.id.user_sex)).setText(wxUserInfo.getSex() == 1 ? "男" : wxUserInfo.getSex() == 2 ? "女" : "未知");
        ((TextView) findViewById(R.id.user_region)).setText(wxUserInfo.getCountry() + " " + wxUserInfo.getProvince() + " " + wxUserInfo.getCity());
        // Max width and height of 0 keep the image at full decoded size, and RGB_565 uses two
        // bytes per pixel. A failed download falls back to login_icon.
        Volley.newRequestQueue(this).add(new ImageRequest(wxUserInfo.getHeadimgurl(), user_head::setImageBitmap, 0, 0,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, error -> user_head.setImageResource(R.drawable.login_icon)));

        findViewById(R.id.user_logout).setOnClickListener(v -> {
            //退出登录：清除登录信息，回到赞赏界面
            sharedPreferences.edit().putString(WXConstant.LoginUserInfo, "").commit();
            // commit() stores the blank value before finish(), so the next isUserVip call or a new
            // onCreate sees the user as signed out.
            finish();
        });
    }
}
