/*
 * Lets a channel adapter implement only its own channel-style methods and inherit the MogeSDKImpl
 * methods as defaults. Each default either drops the Context and forwards to the same-named
 * channel method, or wraps the caller's callback in a channel listener that translates the result.
 * onCreate(Context) calls init before onCreate(), so channel setup happens when the activity is
 * created. initApplication is left empty.
 */
package com.talrator.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelvavik.sdk.util.Constants;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayResult;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.bean.UserInfo;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;
import com.talrator.sdk.listener.PayParam;
import com.talrator.sdk.utils.MLog;

/**
 * 渠道适配器实现的接口。默认方法把 MogeSDKImpl 的调用转给渠道自己的方法，
 * 再把渠道回调转回 MGSDKManager 的回调
 */
public interface ChannelSDK extends MogeSDKImpl {

    /**
     * Receives the context given to onCreate(Context), and runs before the no-argument onCreate.
     */
    void init(Context context);

    /**
     * showLoginUi receives the jumpTo flag from the default login.
     */
    void login(Context context, boolean showLoginUi, OnLoginListener listener);

    void logout();

    /**
     * The default pay fills these from PayParam in this order, with serverid going to serverId and
     * attach placed just before the listener.
     */
    void pay(Context context, String roleId, String roleName, String roleLevel, String money, String serverId,
             String productName, String productDesc, String attach, OnPaymentListener listener);

    void setUserLogoutListener(OnUserLogoutListener listener);

    void setSwitchAccountListener(OnSwitchAccountListener listener);

    void updateGameRoleData(Context context, RoleInfo info);

    void exit(Context context, OnExitListener listener);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onDestroy();

    void onStop();

    void onStart();

    void onResume();

    void onRestart();

    void onBackPressed();

    /**
     * 渠道需要 Activity，初始化放在 onCreate
     */
    @Override
    default void initApplication(Context context) {
    }

    @Override
    default void onCreate(Context context) {
        // init runs first, so the channel is set up with the context before the no-argument create
        // hook runs.
        init(context);
        onCreate();
    }

    @Override
    default void login(Context context, boolean jumpTo, final OnLoginCallback callback) {
        login(context, jumpTo, new OnLoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The UserInfo form becomes a LoginBean with an empty second argument and an empty
                // message. Both success forms then reach onLoginSuccess through the same path.
                onSuccess(new LoginBean(userInfo.username, "", userInfo.token), "");
            }

            @Override
            public void onSuccess(LoginBean loginBean, String msg) {
                // Only the username and token are copied into the result.
                LoginResultParam param = new LoginResultParam();
                param.username = loginBean.username;
                param.token = loginBean.token;
                callback.onLoginSuccess(param);
            }

            @Override
            public void onCancel() {
                // Cancel maps to code -1 and failure to -999, so the caller can tell them apart.
                callback.onLoginFailure(-1, "登录取消");
            }

            @Override
            public void onFailed(String msg, String trace) {
                // The trace argument is dropped, and only msg reaches the caller.
                callback.onLoginFailure(-999, msg);
            }
        });
    }

    @Override
    default void logout(Context context) {
        logout();
    }

    @Override
    default void pay(Context context, PayParam p, final OnPayCallback callback) {
        pay(context, p.roleId, p.roleName, p.roleLevel, p.money, p.serverid, p.productName, p.productDesc, p.attach,
                new OnPaymentListener() {
                    @Override
                    public void onSuccess(PayResult payResult) {
                        // Both success forms report the same PAY_SUCESS code. The order id, money
                        // and finish flag are not passed on.
                        callback.paySuccess(Constants.PAY.PAY_SUCESS);
                    }

                    @Override
                    public void onSuccess(String orderId, String money, boolean isFinish, String msg) {
                        callback.paySuccess(Constants.PAY.PAY_SUCESS);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A throwable with no message passes null as the error text.
                        callback.payError(Constants.PAY.PAY_ERROR, throwable.getMessage());
                    }

                    @Override
                    public void onFailed(String orderId, String money, String msg) {
                        callback.payError(Constants.PAY.PAY_ERROR, msg);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel reports PAY_CANCEL rather than PAY_ERROR, so the caller can
                        // distinguish a cancel from a failure.
                        callback.payError(Constants.PAY.PAY_CANCEL, "支付取消");
                    }

                    @Override
                    public void onPayResult(String result) {
                        // Raw results are only logged here, and the caller's callback is not
                        // called.
                        MLog.msg("pay result " + result);
                    }
                });
    }

    @Override
    default void setUserLogoutCallback(final OnLogoutCallback callback) {
        setUserLogoutListener(new OnUserLogoutListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    @Override
    default void exit(Context context, final OnExitCallback callback) {
        exit(context, new OnExitListener() {
            @Override
            public void onSuccess() {
                callback.success();
            }

            @Override
            public void onFailure() {
                callback.fail();
            }

            @Override
            public void onCancel() {
                // A channel cancel is reported as fail, the same as a failure.
                callback.fail();
            }
        });
    }

    @Override
    default void onConfigurationChanged(Context context, Configuration newConfig) {
        // This default and the ones below drop the Context and forward to the channel's narrower
        // method of the same name.
        onConfigurationChanged(newConfig);
    }

    @Override
    default void onNewIntent(Context context, Intent intent) {
        onNewIntent(intent);
    }

    @Override
    default void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    default void onPause(Context context) {
        onPause();
    }

    @Override
    default void onDestroy(Context context) {
        onDestroy();
    }

    @Override
    default void onStop(Context context) {
        onStop();
    }

    @Override
    default void onStart(Context context) {
        onStart();
    }

    @Override
    default void onResume(Context context) {
        onResume();
    }

    @Override
    default void onRestart(Context context) {
        onRestart();
    }

    @Override
    default void onBackPressed(Context context) {
        onBackPressed();
    }
}
