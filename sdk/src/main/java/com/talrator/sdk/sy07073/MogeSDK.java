/*
 * Connects the channel SDK interface to SY07073API. init reads SY_PID and SY_GAMEID from the
 * manifest meta-data into static fields and initialises the API with them. login keeps the
 * returned username and token, which pay later sends together with a server id and an amount
 * parsed from strings. The floating window is shown after login, and on resume only while a
 * username is held. It is hidden on pause and logout. Calls must go in the order init, login, pay.
 */
package com.talrator.sdk.sy07073;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;

import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;

import sy07073.mobile.game.sdk.ExitDialogCallback;
import sy07073.mobile.game.sdk.InitCallback;
import sy07073.mobile.game.sdk.SY07073API;
import sy07073.mobile.game.sdk.SYLoginCallback;
import sy07073.mobile.game.sdk.SYPayCallback;
import sy07073.mobile.game.sdk.lib.view.FloatWindow;

public class MogeSDK implements com.talrator.sdk.impl.ChannelSDK {

    /**
     * Static, so it is shared by every instance. init, login and pay replace it, and the
     * float-window calls use it.
     */
    static Context mContext;
    String mUsername;
    String mToken;
    /**
     * Static, and left at 0 when the meta-data bundle or its keys are missing.
     */
    private static int pid = 0, gameid = 0;

    private void getAppID(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (null == bundle) {
                // A null bundle returns early and leaves both ids unchanged. Missing keys give 0
                // through Bundle.getInt.
                return;
            }
            pid = bundle.getInt("SY_PID");
            gameid = bundle.getInt("SY_GAMEID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        getAppID(context);

        // The init result message is ignored, so the caller never learns whether init succeeded.
        SY07073API.getInstance().init((Activity) mContext, pid, gameid, new InitCallback() {

            @Override
            public void callback(String message) {
            }
        });


    }

    @Override
    public void setUserLogoutListener(OnUserLogoutListener listener) {

    }

    @Override
    public void exit(Context context, final OnExitListener listener) {
        SY07073API.getInstance().exitSDK((Activity) context, new ExitDialogCallback() {
            @Override
            public void callback(int i) {
                // The exit dialog code maps as follows: 0 calls onCancel and 2 calls onSuccess.
                // Any other value, such as 1, calls neither listener method.
                if (i == 0) {
                    listener.onCancel();
                } else {
                    if (i == 2) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // logout sets mUsername to null, so after a logout a resume does not bring the window
        // back.
        if (null != mUsername && mUsername.length() > 0) {
            // 已登录时显示浮窗
            FloatWindow.getInstance(mContext).show();
        }
    }

    @Override
    public void onPause() {
        FloatWindow.getInstance(mContext).hide();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void login(Context context, boolean cpLogin, final OnLoginListener listener) {
        mContext = context;

        SY07073API.getInstance().login((Activity) mContext, new SYLoginCallback() {
            @Override
            public void callback(int loginState, String username, String token) {
                // Only state 1 counts as success. Any other state calls onFailed with empty
                // strings. The LoginBean gets an empty uid.
                if (loginState == 1) {
                    mUsername = username;
                    mToken = token;

                    // 显示浮窗
                    FloatWindow.getInstance(mContext).show();
                    listener.onSuccess(new LoginBean(mUsername, "", mToken), "");
                } else {
                    listener.onFailed("", "");
                }
            }
        });
    }

    @Override
    public void logout() {
        com.talrator.sdk.utils.MLog.msg(2, "logout");

        FloatWindow.getInstance(mContext).hide();   //隐藏浮窗

        // Only the username is cleared. mToken keeps the last value, but onResume checks only
        // mUsername.
        mUsername = null;
    }

    @Override
    public void pay(Context context, String playerId, String roleName, String roleLevel, final String money, String gameServerId, String productName, String productId, String extInfo, final OnPaymentListener listener) {
        mContext = context;
        SY07073API.getInstance().pay((Activity) mContext,
                new SYPayCallback() {
                    @Override
                    public void callback(int payState) {
                        // Only payState 1 is a success, and every other value is reported as a
                        // failure with the same money string.
                        if (payState == 1) {
                            listener.onSuccess("", money, false, "");
                        } else {
                            listener.onFailed("", money, "");
                        }
                    }
                },
                mUsername,  // 登陆成功返回的用户名
                mToken,     // 登陆成功返回的token
                Integer.parseInt(gameServerId),   // 服务器id
                Float.parseFloat(money), // 金额
                extInfo
        );
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo info) {

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
