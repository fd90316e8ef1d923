package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Description: 闪屏基类，显示闪屏片刻后调用 onSplashStop
 */
public abstract class SDKSplashActivity extends Activity {

    /** 闪屏显示时长 */
    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        splash.setTextColor(Color.WHITE);
        splash.setTextSize(32);
        splash.setGravity(Gravity.CENTER);
        splash.setText("SDK");
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();
}
