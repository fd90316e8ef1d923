/*
 * Serves as the single entry point a game calls: it picks a channel implementation when it is
 * built and forwards each MogeSDKImpl call to it. The channel name comes from an asset properties
 * file and becomes a class name loaded by reflection; if loading fails, the forwarding methods do
 * nothing. For channels other than mg, login and pay add a server round trip: the channel's
 * username is exchanged for a token at the login endpoint, and a payment first gets an order id
 * from the pay endpoint before the channel's own pay runs. The ids, channel name, token and
 * channel object are static and shared by the one instance. initApplication should run before
 * login or pay, or appid and gameid are sent as 0, and onCreate sets the crypto keys before the
 * channel's onCreate.
 */
package com.talrator.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvavik.sdk.domain.DesDeclaration;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.DesUtil;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayBean;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.impl.MogeSDKImpl;
import com.talrator.sdk.impl.ApiClient;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;
import com.talrator.sdk.listener.PayResultParam;
import com.talrator.sdk.utils.AesCrypto;
import com.talrator.sdk.utils.DeviceUtils;
import com.talrator.sdk.utils.MLog;
import com.talrator.sdk.utils.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK主类，将调用转发给渠道实现
 */
public class MGSDKManager implements MogeSDKImpl {

    /**
     * The one instance, built on the first getInstance call; only that call's context reaches
     * initPlugin.
     */
    private static MGSDKManager instance;
    /**
     * Channel implementation loaded by initPlugin; it stays null when the class cannot be found or
     * built, and every forwarding method checks for that.
     */
    private static MogeSDKImpl channelSdk;
    /**
     * 游戏id
     */
    private static int mGameId = 0;
    /**
     * 游戏appid
     */
    private static int mAppId = 0;
    /**
     * 登录令牌
     */
    private static String mUserToken;
    /**
     * 渠道名
     */
    private static String mChannelName;

    static {
        // Loads the native library lysdk when the class is first initialised, before any instance
        // exists; if the library is missing, UnsatisfiedLinkError is thrown here.
        System.loadLibrary("lysdk");
    }

    /**
     * Synchronized so that two threads cannot both see a null instance and construct it twice;
     * later contexts are ignored once the instance exists.
     */
    public synchronized static MGSDKManager getInstance(Context context) {

        // A call off the main thread is only logged; the instance is still created and returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MLog.msg("实例化失败，未在主线程调用");
        }

        if (null == instance) {
            instance = new MGSDKManager(context);
        }

        return instance;
    }

    private MGSDKManager(Context context) {
        initPlugin(context);
    }

    /**
     * 动态加载渠道实现类
     */
    private void initPlugin(Context context) {
        MLog.msg("SDK Plugin: initialize...");
        String cfg = "mgsdk_config.properties";
        try (InputStream in = context.getAssets().open(cfg)) {
            Properties dict = new Properties();
            dict.load(in);
            // A missing channel key falls back to pelvavik, the same value used when the file cannot
            // be read.
            mChannelName = dict.getProperty("channel", "pelvavik");
        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(3, "NOT FOUND Plugin setting");
            mChannelName = "pelvavik";
        }

        String channelImplClassName;

        // Channel mg has no package of its own and uses the pelvavik class. Any other name maps to
        // com.talrator.sdk.<channel>.MogeSDK, so the configured value must match a package name
        // exactly.
        if ("mg".equals(mChannelName)) {
            channelImplClassName = "com.talrator.sdk.pelvavik.MogeSDK";
        } else {
            channelImplClassName = "com.talrator.sdk." + mChannelName + ".MogeSDK";
        }

        MLog.msg("SDK Plugin: " + channelImplClassName);
        try {
            // Class.newInstance needs a public no-argument constructor; if any of the caught
            // exceptions occurs, channelSdk stays null, and the log still reports DONE.
            channelSdk = (MogeSDKImpl) Class.forName(channelImplClassName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MLog.msg(4, "SDK Plugin: ClassNotFoundException");
        } catch (InstantiationException e) {
            e.printStackTrace();
            MLog.msg(4, "SDK Plugin: InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MLog.msg(4, "SDK Plugin: IllegalAccessException");
        }
        MLog.msg("SDK Plugin: initialize... DONE! ");
    }

    /**
     * Reads LY_APPID and LY_GAMEID from the manifest meta-data; Bundle.getInt returns 0 for a
     * missing key or a value not stored as an integer, so such an id becomes 0.
     */
    private void getAppID(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = applicationInfo.metaData;
            if (null != data) {
                mAppId = data.getInt("LY_APPID");
                mGameId = data.getInt("LY_GAMEID");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initApplication(Context context) {
        // The ids are read even when no channel loaded; login and pay send whatever values are set
        // at that moment, which are 0 before this runs.
        getAppID(context);
        if (null != channelSdk)
            channelSdk.initApplication(context);
    }

    @Override
    public void login(final Context context, boolean jumpTo, final OnLoginCallback listener) {
        // The caller's listener is wrapped so that, on non-mg channels, success is reported only
        // after the server login below; failures from the channel pass straight through.
        if (null != channelSdk)
            channelSdk.login(context, jumpTo, new OnLoginCallback() {
                @Override
                public void onLoginSuccess(LoginResultParam param) {

                    // For mg the channel's own token is kept as it is and no server request is
                    // made.
                    if (mChannelName.contentEquals("mg")) {
                        mUserToken = param.token;
                        listener.onLoginSuccess(param);
                    } else {

                        // Only the username is taken from the channel result; the ids come from
                        // getAppID, and the channel name is sent as channel_mark.
                        final LoginBean login = new LoginBean();
                        login.appid = mAppId;
                        login.gameid = mGameId;
                        login.imeil = DeviceUtils.getImei();
                        login.prefix = mChannelName;
                        login.username = param.username;

                        // doInBackground runs the request off the main thread and onPostExecute
                        // runs on the main thread, so the listener is called on the main thread.
                        new AsyncTask<String, String, String>() {
                            @Override
                            protected String doInBackground(String... params) {
                                return ApiClient.getInstance().postJson(context, ApiUrls.loginUrl, login);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                try {
                                    // A null or empty response (a failed request) is reported as a
                                    // failure like malformed JSON.
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // A missing or null code becomes -1 and is treated as a
                                        // failure; optString gives an empty message when msg is
                                        // absent. Example: {"code":0,"msg":"x"} calls
                                        // onLoginFailure(0, "x").
                                        int code = jsonObject.isNull("code") ? -1 : jsonObject.optInt("code");
                                        if (code == 1) {
                                            // The parsed server result replaces the channel's
                                            // result, so both the stored token and the param
                                            // handed to the listener come from the server.
                                            LoginResultParam param = ApiClient.getInstance().parseLoginResult(result);
                                            if (null != param) {

                                                mUserToken = param.token;
                                                listener.onLoginSuccess(param);
                                            } else {
                                                // -999 marks failures raised here on the client, as
                                                // opposed to codes sent by the server.
                                                listener.onLoginFailure(-999, "解析异常");
                                            }
                                        } else {
                                            String msg = jsonObject.optString("msg");
                                            listener.onLoginFailure(code, msg);
                                        }
                                    } else {
                                        listener.onLoginFailure(-999, "服务端返回值异常");
                                    }
                                } catch (JSONException e) {
                                    listener.onLoginFailure(-999, "服务端返回值异常");
                                    e.printStackTrace();
                                }

                            }
                        }.execute();
                    }
                }

                @Override
                public void onLoginFailure(int code, String msg) {
                    listener.onLoginFailure(code, msg);
                }
            });
    }

    @Override
    public void logout(Context context) {
        if (null != channelSdk) {
            // With no token (never logged in, or already logged out) the channel is not asked to
            // log out, so a second logout call does nothing.
            if (!TextUtils.isEmpty(mUserToken)) {
                channelSdk.logout(context);
                // An empty string counts as logged out for the TextUtils.isEmpty checks in logout
                // and pay, just as null does.
                mUserToken = "";
            }
        }
    }


    @Override
    public void pay(final Context context, final PayParam payParam, final OnPayCallback listener) {

        if (null != channelSdk) {
            // mg skips the order request and pays through the channel with the caller's PayParam
            // as given.
            if (mChannelName.contentEquals("mg")) {
                channelSdk.pay(context, payParam, listener);
            } else {
                // With no token, the server order step is skipped and the channel pays directly,
                // with the caller's attach value unchanged.
                if (!TextUtils.isEmpty(mUserToken)) {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... voids) {
                            // The bean is built on the background thread, so it uses the token and
                            // ids current when the task runs, not those current when pay was
                            // called.
                            final PayBean bean = new PayBean();
                            bean.appid = MGSDKManager.mAppId;
                            bean.token = MGSDKManager.mUserToken;
                            bean.imeil = DeviceUtils.getImei();
                            bean.prefix = mChannelName;
                            bean.amount = payParam.money;
                            bean.serverid = payParam.serverid;
                            bean.roleid = payParam.roleId;
                            bean.attach = payParam.attach;

                            return ApiClient.getInstance().postJson(context, ApiUrls.payUrl, bean);
                        }

                        @Override
                        protected void onPostExecute(String json) {
                            try {
                                // An empty body makes this constructor throw JSONException, so it
                                // is reported like malformed JSON, with Constants.PAY.PAY_ERROR.
                                JSONObject jsonObject = new JSONObject(json);
                                // As in login, a missing or null code becomes -1 and is passed to
                                // payError along with the server's msg.
                                int code = jsonObject.isNull("code") ? -1 : jsonObject.optInt("code");
                                if (code == 1) {
                                    PayResultParam param = ApiClient.getInstance().parsePayResult(json);
                                    if (null != param) {
                                        // The server's order id overwrites attach on the caller's
                                        // own PayParam object, so the channel receives the order
                                        // id instead of the game's pass-through value, and the
                                        // caller sees the change too.
                                        payParam.attach = param.orderId;
                                        channelSdk.pay(context, payParam, listener);
                                    } else {
                                        listener.payError(Constants.PAY.PAY_ERROR, "解析异常");
                                    }
                                } else {
                                    String msg = jsonObject.optString("msg");
                                    listener.payError(code, msg);
                                }
                            } catch (JSONException e) {
                                listener.payError(Constants.PAY.PAY_ERROR, "服务端返回值异常");
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                } else {
                    channelSdk.pay(context, payParam, listener);
                }
            }

        }
    }

    @Override
    public void onCreate(Context context) {

        if (null != channelSdk){

            // Only mg, pelvavik and dt load key material into DesUtil and AesCrypto. This runs before
            // the channel's onCreate, so the keys are already set when that is called.
            if (mChannelName.equals("mg") || mChannelName.equals("pelvavik") || mChannelName.equals("dt")){

                DesDeclaration obj = new DesDeclaration();
                DesUtil.iv = obj.getIv();
                DesUtil.k = obj.getK();
                DesUtil.keyValue = obj.getKeyValue();
                // The AES key is the bytes of the string form of getAESKEY(), encoded in the
                // platform default charset, which is UTF-8 on Android.
                DesUtil.AES_KEY = String.valueOf(obj.getAESKEY()).getBytes();

                AesCrypto.setKey(DesUtil.AES_KEY);


            }

            channelSdk.onCreate(context);
        }


    }

    /**
     * This method and the lifecycle, callback, exit and role methods below pass their arguments
     * through unchanged and do nothing when no channel class loaded.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (null != channelSdk) {
            channelSdk.onConfigurationChanged(context, newConfig);
        }
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        if (null != channelSdk) {
            channelSdk.onNewIntent(context, intent);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (null != channelSdk) {
            // The log line includes the intent's string form; a null intent prints as null rather
            // than throwing.
            MLog.msg("account = " + data);
            channelSdk.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause(Context context) {

        if (null != channelSdk) {
            channelSdk.onPause(context);
        }
    }

    @Override
    public void onDestroy(Context context) {

        if (null != channelSdk) {
            channelSdk.onDestroy(context);
        }
    }

    @Override
    public void onStop(Context context) {

        if (null != channelSdk) {
            channelSdk.onStop(context);
        }
    }

    @Override
    public void onStart(Context context) {

        if (null != channelSdk) {
            channelSdk.onStart(context);
        }
    }

    @Override
    public void onResume(Context context) {

        if (null != channelSdk) {
            channelSdk.onResume(context);
        }
    }

    @Override
    public void onRestart(Context context) {

        if (null != channelSdk) {
            channelSdk.onRestart(context);
        }
    }

    @Override
    public void onBackPressed(Context context) {

        if (null != channelSdk) {
            channelSdk.onBackPressed(context);
        }
    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback onLogoutCallback) {

        // Only the channel keeps this callback; a logout reported through it does not clear
        // mUserToken, which only logout() here does.
        if (null != channelSdk) {
            channelSdk.setUserLogoutCallback(onLogoutCallback);
        }
    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {

        if (null != channelSdk) {
            channelSdk.exit(context, onExitCallback);
        }
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo) {
        if (null != channelSdk) {
            channelSdk.updateGameRoleData(context, roleInfo);
        }
    }


}
