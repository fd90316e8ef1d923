/*
 * Connects the channel SDK interface to the Sjyx library. init reads the app id, key, agent and
 * screen orientation from the manifest meta-data, and login and pay copy those values into Sjyx
 * request objects. mContext is shared by every method: init sets it, and login, pay and exit
 * replace it when given a non-null context. The lifecycle forwarders cast it to Activity. init
 * must run before login or pay so the ids are filled in, and pay sends the uid saved by the last
 * successful login.
 */
package com.talrator.sdk.sj49u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.OnExitListener;
import com.talrator.sdk.listener.OnLoginListener;
import com.talrator.sdk.listener.OnPaymentListener;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.listener.OnUserLogoutListener;
import com.sijiu7.common.Sjyx;
import com.sijiu7.common.SjyxInitListener;
import com.sijiu7.common.SjyxUserListener;
import com.sijiu7.pay.SjyxPaymentInfo;
import com.sijiu7.pay.SjyxPaymentListener;
import com.sijiu7.user.LoginInfo;
import com.sijiu7.user.SjyxLoginListener;

public class MogeSDK implements com.talrator.sdk.impl.ChannelSDK {

    /**
     * Each Sjyx call here casts this to Activity, so a non-Activity context throws
     * ClassCastException at the first forwarded call.
     */
    private Context mContext;
    /**
     * Stays 0 until init reads it, and Bundle.getInt also gives 0 when the key is missing or not
     * an int.
     */
    private int appid;
    /**
     * Bundle.getString returns null for a missing key, so after init this and agent may be null
     * rather than the empty default.
     */
    private String appkey = "";
    private String agent = "";
    private String oritation = "";

    /**
     * Set only in the login success callback and read by pay as the game uid, so a pay before any
     * successful login sends "".
     */
    String uid = "";
    String username = "";

    @Override
    public void init(Context context) {
        mContext = context;

        try {
            // GET_META_DATA is required for info.metaData to be filled in; without the flag the
            // bundle is null and every field keeps its default.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (null != bundle) {
                appid = bundle.getInt("49_PID");
                appkey = bundle.getString("49_KEY");
                agent = bundle.getString("49_AGENT");
                oritation = bundle.getString("49_ORITATION");//游戏方向 landscape/portrait

                // TextUtils.isEmpty is true for both null and "", so a missing 49_ORITATION key
                // also falls back to landscape.
                if (TextUtils.isEmpty(oritation)) {
                    oritation = "landscape"; //默认横屏
                }
            }

        } catch (NameNotFoundException e) {
            // If the package lookup fails, Sjyx is still initialised below with appid 0 and the
            // default strings.
            e.printStackTrace();
        }

        // Application-level setup runs first, then initInterface uses the values read above. Both
        // init callbacks are empty, so an init failure never reaches the caller.
        Sjyx.applicationInit(context);

        Sjyx.initInterface(context, appid, appkey, agent, true, new SjyxInitListener() {

            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed() {
            }
        });

        // Sjyx login-state changes are only logged here and are not forwarded to any caller
        // listener.
        Sjyx.setUserListener(new SjyxUserListener() {   //设置用户登陆状态监听器

            @Override
            public void onUserLogout() {
                com.talrator.sdk.utils.MLog.msg("User is at state Logout");
            }

            @Override
            public void onUserLogin(LoginInfo loginInfo) {
                com.talrator.sdk.utils.MLog.msg("User is at state Login.");
            }
        });
    }


    @Override
    public void setUserLogoutListener(final OnUserLogoutListener listener) {

    }

    @Override
    public void exit(final Context context, final OnExitListener listener)  {
        // A null context keeps the previously stored one, so later lifecycle calls still have an
        // Activity.
        if (null != context) {
            mContext = context;
        }
        // The caller's success fires at once, before Sjyx.exit is called and without any
        // confirmation from Sjyx.
        listener.onSuccess();
        Sjyx.exit((Activity) mContext);
    }

    @Override
    public void onCreate() {
        Sjyx.onCreate((Activity) mContext);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
        Sjyx.onRestart((Activity) mContext);
    }

    @Override
    public void onResume() {
        Sjyx.onResume((Activity) mContext);
    }

    @Override
    public void onPause() {
        Sjyx.onPause((Activity) mContext);
    }

    @Override
    public void onStop() {
        Sjyx.onstop((Activity) mContext);
    }

    @Override
    public void onDestroy() {
        // Both the activity-level and the application-level Sjyx teardown run, in that order, on
        // the stored context.
        Sjyx.onDestroy((Activity) mContext);
        Sjyx.applicationDestroy((Activity) mContext);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void login(Context context, boolean cpLogin, final OnLoginListener listener) {
        if (null != context) {
            mContext = context;
        }
        // The request reuses the values read in init, so calling login before init sends appid 0
        // and empty strings.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAppid(appid);
        loginInfo.setAppkey(appkey);
        loginInfo.setAgent(agent);
        loginInfo.setServer_id("01");//设置渠道自定义的服务器id
        loginInfo.setOritation(oritation);

        Sjyx.login((Activity) mContext, loginInfo, new SjyxLoginListener() {

            @Override
            public void onLoginSuccess(LoginInfo info) {
                // Username, token and uid come from the Sjyx result; pay sends the uid as game uid.
                uid = info.getUid();
                listener.onSuccess(new LoginBean(info.getUsername(), uid, info.getToken()), "");
            }

            @Override
            public void onLoginFailed(String message) {
                // The Sjyx failure message is passed through unchanged, with an empty second
                // argument.
                listener.onFailed(message, "");
            }

            @Override
            public void onLoginCanceled() {
                // A cancel is reported as a failure with a fixed message, so the caller tells it
                // apart only by that text.
                listener.onFailed("登陆取消", "");
            }
        });
    }

    @Override
    public void logout() {
    }

    @Override
    public void pay(final Context context, String playerId, String roleName, String roleLevel,
                    final String money, String gameServerId, String productName, String productId, String extInfo, final OnPaymentListener listener) {
        if (null != context) {
            mContext = context;
        }

        // The amount is passed as the caller's string unchanged. Bill number, uid and game-money
        // are sent empty, and the multiple is fixed at 1.
        SjyxPaymentInfo payinfo = new SjyxPaymentInfo();
        payinfo.setAppId(appid);
        payinfo.setAppKey(appkey);
        payinfo.setAgent(agent);
        payinfo.setServerId(gameServerId);
        payinfo.setRolename(roleName);
        payinfo.setLevel(roleLevel);//角色等级
        payinfo.setRoleid(playerId);
        payinfo.setGameuid(uid);
        payinfo.setProductname(productName);
        payinfo.setAmount(money);
        payinfo.setBillNo("");
        payinfo.setExtraInfo(extInfo);
        payinfo.setMultiple(1);
        payinfo.setUid("");
        payinfo.setGameMoney("");//多少游戏币

        // This cast uses the context argument, not mContext. Every outcome echoes the original
        // money string back to the caller.
        Sjyx.payment((Activity) context, payinfo, new SjyxPaymentListener() {

            @Override
            public void onPaymentSuccess(String msg) {
                listener.onSuccess("", money, false, "");
            }

            @Override
            public void onPaymentFailed(String msg) {
                listener.onFailed("", money, "");
            }

            @Override
            public void onPaymentCanceled() {
                // Cancel and failure both go to onFailed, and the Sjyx message is not forwarded.
                listener.onFailed("", money, "");
            }

        });

    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo info) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded with the stored context as the Activity.
        Sjyx.onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is forwarded without any context.
        Sjyx.onNewIntent(intent);
    }
}
