/*
 * Adapts the game-facing MogeSDKImpl calls to the Pelvavik SDkManager singleton. Each call is
 * translated into the matching SDkManager call, and Pelvavik listeners are wrapped so that their
 * results reach the caller's login, pay, exit or logout callback. The sdkmanager field is filled
 * lazily by initApplication or onCreate, so one of these has to run before login, logout, exit,
 * role updates, logout-callback registration or the float-view lifecycle calls can reach the
 * Pelvavik SDK. Lifecycle hooks manage the float view: onResume shows it, onPause and onStop
 * remove it, and onDestroy recycles the manager.
 */
package com.talrator.sdk.pelvavik;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.pelvavik.sdk.SDkManager;
import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.impl.MogeSDKImpl;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;
import com.talrator.sdk.utils.MLog;

/**
 * Bridges the MogeSDKImpl calls to the Pelvavik SDkManager singleton. Most methods do nothing if
 * sdkmanager has not been set by initApplication or onCreate.
 */
public class MogeSDK implements MogeSDKImpl {

    /**
     * Holds the listener passed to the latest login call. It is static, so every MogeSDK instance
     * shares it, and it stays set after login returns, even when no SDkManager was available.
     */
    public static OnLoginCallback onLoginCallback;

    /**
     * Stays null until initApplication or onCreate assigns the singleton; the null checks in the
     * methods below rely on that.
     */
    private SDkManager sdkmanager;


    @Override
    public void initApplication(final Context application) {
        // Lazy assignment lets initApplication and onCreate run in either order while both work on
        // the same field.
        if (sdkmanager == null) {
            sdkmanager = SDkManager.getInstance();
        }
        sdkmanager.initApplication(application);
        MLog.debug(application, "检测到 init 使用 必须在 Application 中初始化");
    }

    @Override
    public void login(final Context context, final boolean isShowQuickLogin, final OnLoginCallback listener) {
        // Stored before the null check, so the callback is recorded even when no login screen can
        // be shown; in that case neither onLoginSuccess nor onLoginFailure is called from here.
        onLoginCallback = listener;
        if (sdkmanager != null) {
            sdkmanager.showLogin(context, new OnLoginListener() {
                @Override
                public void onSuccess(LoginResult result) {
                    LoginResultParam loginResult = new LoginResultParam();
                    loginResult.token = result.token;
                    loginResult.username = result.username;
                    listener.onLoginSuccess(loginResult);
                    // The float view is shown only after the caller has received the success
                    // result, so the error path never shows it.
                    sdkmanager.showFloatView(context);

                    // The token is not written to the log: it appears as "***" when present and as
                    // "null" when absent, while the username is logged in clear.
                    StringBuffer sbuf = new StringBuffer();
                    sbuf.append("检测到 login loginSuccess 回调").append("\n").append("ret.username =" + loginResult.username)
                            .append("\n").append("\n").
                            append("ret.memkey =" + (loginResult.token == null ? "null" : "***"));
                    MLog.debug(context, sbuf.toString());
                }

                @Override
                public void onError(int code, String msg) {
                    StringBuffer sbuf = new StringBuffer();
                    sbuf.append("检测到 login loginError error code 回调").append("\n").append("code =" + code + ": errorMsg null code null").append("\n").append("msg =" + msg);
                    MLog.debug(context, sbuf.toString());
                    // The failure is logged before the caller is notified, which is the reverse of
                    // the success path.
                    listener.onLoginFailure(code, msg);
                }
            });
        }

        // isShowQuickLogin is only logged and is not passed to showLogin.
        MLog.debug(context, "检测到 login 使用 参数 isShowQuickLogin =" + isShowQuickLogin);
    }

    @Override
    public void logout(Context context) {
        MLog.debug(context, "检测到 logout 使用");
        // There is no null check here, so initApplication or onCreate must have run before logout.
        sdkmanager.logout(context);
    }

    @Override
    public void pay(final Context context, PayParam payParam, final OnPayCallback listener) {
        StringBuffer sbuf = new StringBuffer();
        // TextUtils.isEmpty logs both null and empty fields as the word "null", so a blank roleId
        // and a missing one look the same in the log.
        sbuf.append("检测到 pay 使用 以下参数").append("\n").append("roleid =" + (TextUtils.isEmpty(payParam.roleId) ? "null" : payParam.roleId)).append("\n")
                .append("rolename =" + (TextUtils.isEmpty(payParam.roleName) ? "null" : payParam.roleName)).append("\n")
                .append("rolelevel =" + (TextUtils.isEmpty(payParam.roleLevel) ? "null" : payParam.roleLevel)).append("\n")
                .append("money =" + (TextUtils.isEmpty(payParam.money) ? "null" : payParam.money)).append("\n")
                .append("serverid =" + (TextUtils.isEmpty(payParam.serverid) ? "null" : payParam.serverid)).append("\n")
                .append("productName =" + (TextUtils.isEmpty(payParam.productName) ? "null" : payParam.productName)).append("\n")
                .append("productDesc =" + (TextUtils.isEmpty(payParam.productDesc) ? "null" : payParam.productDesc)).append("\n")
                .append("attach =" + (TextUtils.isEmpty(payParam.attach) ? "null" : payParam.attach));

        MLog.debug(context, sbuf.toString());
        // Reads the singleton directly rather than the sdkmanager field. money must be a decimal
        // integer string: "600" becomes 600, while "6.00" or an empty value makes Integer.valueOf
        // throw NumberFormatException before showPay runs. productDesc is logged above but not
        // forwarded.
        SDkManager.getInstance().showPay(context, Integer.valueOf(payParam.money), payParam.roleId,
                payParam.roleName, payParam.roleLevel, payParam.serverid, payParam.productName, payParam.attach, new OnPayResultListenter() {
                    // Result codes and messages from the Pelvavik listener are passed through
                    // unchanged.
                    @Override
                    public void onSuccess(int code) {
                        listener.paySuccess(code);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.payError(code, msg);
                    }
                });
    }

    @Override
    public void onCreate(Context context) {
        if (sdkmanager == null) {
            sdkmanager = SDkManager.getInstance();
        }
        // onCreate calls SDkManager.init, which is a different entry point from the
        // initApplication call made by initApplication.
        sdkmanager.init(context);
        MLog.debug(context, "检测到 onCreate 使用");
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // Configuration changes, new intents, activity results, start, restart and back presses
        // are only logged and are not forwarded to SDkManager.
        MLog.debug(context, "检测到 onConfigurationChanged");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        MLog.debug(context, "检测到 onNewIntent");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        MLog.debug(context, "检测到 onActivityResult");
    }

    @Override
    public void onPause(Context context) {
        MLog.debug(context, "检测到 onPause");
        if (sdkmanager != null) {
            // onPause and onStop both remove the float view, and onResume shows it again.
            sdkmanager.removeFloatView();
        }
    }

    @Override
    public void onDestroy(Context context) {
        MLog.debug(context, "检测到 onDestroy");
        if (sdkmanager != null) {
            // The field keeps its reference after recycle, so a later onCreate skips getInstance
            // and calls init on the same manager.
            sdkmanager.recycle();
        }
    }

    @Override
    public void onStop(Context context) {
        MLog.debug(context, "检测到 onStop");
        if (sdkmanager != null) {
            sdkmanager.removeFloatView();
        }
    }

    @Override
    public void onStart(Context context) {
        MLog.debug(context, "检测到 onStart");
    }

    @Override
    public void onResume(Context context) {
        MLog.debug(context, "检测到 onResume");
        if (sdkmanager != null) {
            sdkmanager.showFloatView(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        MLog.debug(context, "检测到 onRestart");
    }

    @Override
    public void onBackPressed(Context context) {
        MLog.debug(context, "检测到 onBackPressed");
    }

    @Override
    public void setUserLogoutCallback(final OnLogoutCallback logoutCallback) {
        // If sdkmanager is not yet set, the callback is dropped without notice, so this must be
        // called after initialization for logout events to arrive.
        if (sdkmanager != null) {
            sdkmanager.setUserLogoutListener(new OnLogoutListener() {
                @Override
                public void onSuccess() {
                    logoutCallback.onSuccess();
                }
            });
        }
    }

    @Override
    public void exit(final Context context, final OnExitCallback listener) {
        MLog.debug(context, "检测到  exit 使用");
        if (sdkmanager != null) {
            // The caller's OnExitCallback gets success or fail only when sdkmanager is set;
            // otherwise exit only logs and never calls back.
            sdkmanager.exit(context, new OnExitListener() {
                @Override
                public void onSuccess() {
                    MLog.debug(context, "检测到 exit success 回调");
                    listener.success();
                }

                @Override
                public void onError() {
                    MLog.debug(context, "检测到 exit fail 回调");
                    listener.fail();
                }
            });
        }
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo role) {
        if (sdkmanager != null) {
            // The arguments are positional, so this order must match setGameRoleInfo's parameters;
            // swapping two values of the same type would still compile.
            sdkmanager.setGameRoleInfo(context,
                    role.serverId,
                    role.serverName,
                    role.roleName,
                    role.roleId,
                    role.roleBalance,
                    role.vipLevel,
                    role.roleLevel,
                    role.partyName,
                    role.roleCreateTime,
                    role.isCreateRole);
            // The log is built only after the data is sent and only when sdkmanager is set; values
            // are appended as they are, so null fields print as "null".
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("sdk updateGameRoleData 以下参数").append("\n").
                    append("serverId =" + role.serverId).append("\n").
                    append("serverName =" + role.serverName).append("\n").
                    append("roleName =" + role.roleName).append("\n").
                    append("roleId =" + role.roleId).append("\n").
                    append("roleBalance =" + role.roleBalance).append("\n").
                    append("vipLevel =" + role.vipLevel).append("\n").
                    append("roleLevel =" + role.roleLevel).append("\n").
                    append("partyName =" + role.partyName).append("\n").
                    append("roleCreateTime=" + role.roleCreateTime).append("\n").
                    append("roleCreateTime=" + role.isCreateRole);
            MLog.debug(context, sbuf.toString());
        }
    }

}
