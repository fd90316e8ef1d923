// Stand-in for the quick channel SDK's init, exit and activity lifecycle; the lifecycle calls do nothing here.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        // Always succeeds at once, ignoring the code and key; QuickSDK's init can report failure
        // through onFailed.
        QuickSDK.getInstance().init.onSuccess(null);
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exit.onSuccess(null);
    }

    public void onCreate(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }
}
