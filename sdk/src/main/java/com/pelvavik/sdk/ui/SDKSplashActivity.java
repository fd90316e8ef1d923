/*
 * Shows a full-screen text view as a splash screen and schedules onSplashStop after SPLASH_TIME,
 * which is 2000 ms or two seconds. Subclasses decide what comes next by implementing onSplashStop.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Description: 闪屏基类，显示闪屏片刻后调用 onSplashStop；提前离开则不调用
 */
public abstract class SDKSplashActivity extends Activity {

    /** 闪屏显示时长 */
    private static final long SPLASH_TIME = 2000;

    /**
     * The handler is bound to the main looper, so onSplashStop runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mSplashStop = new Runnable() {
        @Override
        public void run() {
            onSplashStop();
        }
    };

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
        mHandler.postDelayed(mSplashStop, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable here stops onSplashStop from firing for an activity that
        // has already been destroyed.
        mHandler.removeCallbacks(mSplashStop);
        super.onDestroy();
    }

    public abstract void onSplashStop();
}
