/*
 * Runs super.onCreate, then hands this Application to MGSDKManager's initApplication when the
 * process starts.
 */
package com.pelvavik.sdk;

import android.app.Application;

import com.talrator.sdk.MGSDKManager;

public class PelvavikApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MGSDKManager.getInstance(this).initApplication(this);
    }
}
