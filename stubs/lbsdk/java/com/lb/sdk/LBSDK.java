// Stand-in for the jslb channel SDK: a made-up user signs in; pay answers only when paid (a test says so) for
// a named order of the game, as the SDK has no unpaid answer; the lifecycle calls do nothing here.
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.lb.sdk.listener.LBChangeAccountCallback;
import com.lb.sdk.listener.SDKListener;

public class LBSDK {
    private static final LBSDK instance = new LBSDK();
    private static boolean nextPaid;
    private static int count;
    private Activity activity;
    private SDKListener listener;
    private LBChangeAccountCallback changeAccountCallback;
    private String userid, username;

    public static LBSDK getInstance() {
        return instance;
    }

    /** Only tests call this: the next pay answers paid. */
    public static void setPaid() {
        nextPaid = true;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void runOnMainThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    public void setLbChangeAccountListener(LBChangeAccountCallback callback) {
        changeAccountCallback = callback;
    }

    public void logincg(String param) {
        count++;
        userid = "" + count;
        username = "lb" + count;
        listener.onLoginBack(userid, username, param, "", "");
    }

    public void paycg(String productId, String param) {
        if (nextPaid && !TextUtils.isEmpty(param)) {
            nextPaid = false;
            listener.onPayBack(productId, "order" + (++count), param, "", "", "", "", "", "");
        }
    }

    public void logout() {
        listener.onLogoutBack(userid, username);
        userid = username = null;
        changeAccountCallback.onChangeAccountBack("", "");
    }

    public void onExit(Activity activity) {
    }

    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }
}
