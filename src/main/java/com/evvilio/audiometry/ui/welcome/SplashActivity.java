/*
 * Shows the welcome layout when created and holds no other logic, state or navigation.
 */
package com.evvilio.audiometry.ui.welcome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.audiometry.R;

// 欢迎页：开屏广告之后进入
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }
}
