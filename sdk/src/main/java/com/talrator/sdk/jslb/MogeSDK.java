/*
 * Adapts the game's ChannelSDK calls onto LBSDK. The game's listeners live in static fields, and
 * init registers the LBSDK listeners that read those fields, so results go to whichever listener
 * of each kind was stored most recently. login and pay store their listener and then post the
 * LBSDK request to the main thread, and the listener that forwards their results is only
 * registered in init, so init has to run first. The lifecycle methods pass straight through to the
 * matching LBSDK calls.
 */
package com.talrator.sdk.jslb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lb.sdk.LBSDK;
import com.lb.sdk.listener.LBChangeAccountCallback;
import com.lb.sdk.listener.SDKListener;
import com.talrator.sdk.bean.PayResult;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.bean.UserInfo;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;

public class MogeSDK implements com.talrator.sdk.impl.ChannelSDK {
    //玩家登出回调
    static OnUserLogoutListener mLogoutListener = null;
    //登录回调
    static OnLoginListener mLoginListener = null;
    //充值回调
    static OnPaymentListener mPaymentListener = null;
    /**
     * Amount of the latest pay call, echoed into the success result. A second pay before the first
     * finishes replaces it.
     */
    static String mPaymentAmount = null;

    @Override
    public void init(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        LBSDK.getInstance().init((Activity) context);

        //初始化
        LBSDK.getInstance().onCreate();
        //监听玩家登出
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any account-change callback is reported to the game as a logout success; its two
                // arguments are not used.
                LBSDK.getInstance().setLbChangeAccountListener(new LBChangeAccountCallback() {
                    @Override
                    public void onChangeAccountBack(String s, String s1) {

                        if (mLogoutListener != null) {
                            mLogoutListener.onSuccess();
                        }
                    }
                });
            }
        });
        //监听玩家登录选区监听
        LBSDK.getInstance().setSDKListener(new SDKListener() {
            @Override
            public void onLoginBack(String userid, String username, String qz_param, String type, String cpoinfo) {
                if (mLoginListener != null) {
                    //登录成功
                    mLoginListener.onSuccess(new UserInfo(userid, "", "", ""));
                }
            }

            @Override
            public void onCreate(boolean istrue, Activity mActivity) {

            }

            @Override
            public void onLogoutBack(String s, String s1) {

            }

            @Override
            public void onPayBack(final String productId, String s1, String s2, String s3,
                                  final String s4, String s5, String s6, String s7, String s8) {

                if (mPaymentListener != null) {
                    //支付成功
                    mPaymentListener.onSuccess(new PayResult("", productId, mPaymentAmount, "", s4, ""));
                }
            }
        });

    }

    @Override
    public void login(Context context, boolean showLoginUi, OnLoginListener listener) {
        // The listener is stored before the request is posted, so it is already in place when the
        // login callback fires.
        mLoginListener = listener;
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LBSDK.getInstance().logincg("");
            }
        });
    }


    @Override
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo param) {
        //无须上传
    }

    @Override
    public void pay(Context context, String uid, String roleName, String roleLevel, String amount,
                    String serverId, final String productId, String productDesc, final String orderId,
                    OnPaymentListener listener) {
        //记录充值回调
        mPaymentListener = listener;
        mPaymentAmount = amount;

        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // productId and the game's order id reach LBSDK. The amount is kept in
                // mPaymentAmount for the success callback.
                LBSDK.getInstance().paycg(productId, orderId);
            }
        });
    }

    @Override
    public void onCreate() {
        LBSDK.getInstance().onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LBSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LBSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LBSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        LBSDK.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        LBSDK.getInstance().onDestroy();
    }

    @Override
    public void onStop() {
        LBSDK.getInstance().onStop();
    }

    @Override
    public void onStart() {
        LBSDK.getInstance().onStart();
    }

    @Override
    public void onResume() {
        LBSDK.getInstance().onResume();
    }

    @Override
    public void onRestart() {
        LBSDK.getInstance().onRestart();
    }

    @Override
    public void onBackPressed() {
        LBSDK.getInstance().onBackPressed();
    }

    @Override
    public void exit(Context context, OnExitListener listener) {
        // The game is told the exit succeeded before LBSDK.onExit is called with a null argument,
        // so this path never reports failure.
        listener.onSuccess();
        LBSDK.getInstance().onExit(null);
    }

    @Override
    public void logout() {
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // logout returns at once; the LBSDK call runs later on the main thread.
                LBSDK.getInstance().logout();
            }
        });
    }

    @Override
    public void setUserLogoutListener(OnUserLogoutListener listener) {
        // Static, so this replaces any earlier listener for every instance of this adapter.
        mLogoutListener = listener;
    }
}
