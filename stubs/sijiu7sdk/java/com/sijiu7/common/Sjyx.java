// Stand-in for the sj49u channel SDK: a made-up user signs in; pay answers unpaid unless a test has said the
// next pay is paid and it names the signed-in user's uid; exit finishes the activity; the lifecycle calls do
// nothing here.
package com.sijiu7.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sijiu7.pay.SjyxPaymentInfo;
import com.sijiu7.pay.SjyxPaymentListener;
import com.sijiu7.user.LoginInfo;
import com.sijiu7.user.SjyxLoginListener;

import java.util.UUID;

public class Sjyx {
    private static boolean nextPaid;
    private static int count;
    private static String uid;
    private static SjyxUserListener userListener;

    /** Only tests call this: the next pay answers paid. */
    public static void setPaid() {
        nextPaid = true;
    }

    public static void applicationInit(Context context) {
    }

    public static void initInterface(Context context, int appid, String appkey, String agent, boolean debug,
                                     SjyxInitListener listener) {
        listener.onInitSuccess();
    }

    public static void setUserListener(SjyxUserListener listener) {
        userListener = listener;
    }

    public static void login(Activity activity, LoginInfo info, SjyxLoginListener listener) {
        count++;
        info.uid = uid = "" + count;
        info.username = "sj" + count;
        info.token = UUID.randomUUID().toString();
        userListener.onUserLogin(info);
        listener.onLoginSuccess(info);
    }

    public static void payment(Activity activity, SjyxPaymentInfo info, SjyxPaymentListener listener) {
        boolean paid = nextPaid;
        nextPaid = false;
        if (paid && info.gameuid.equals(uid)) {
            listener.onPaymentSuccess("paid " + info.amount);
        } else {
            listener.onPaymentFailed("unpaid " + info.amount);
        }
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    public static void onCreate(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onstop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void applicationDestroy(Context context) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
