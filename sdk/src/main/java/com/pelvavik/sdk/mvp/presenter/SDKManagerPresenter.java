/*
 * Holds the SDK's session and result listeners in static fields and implements login, payment,
 * role reporting, the float button, logout and exit. showLogin and showPay store a listener and
 * start an SDK activity. The presenters of those activities later call onLoginSuccess,
 * onLoginClosed, onPaySuccess or onPayError, and each of these takes the listener and clears it,
 * so one request gets one result. Login also remembers the username and token in private
 * preferences, which the login page reads to choose auto-login.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvavik.sdk.download.DownloadBean;
import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.ISDKManagerPresenter;
import com.pelvavik.sdk.ui.UpdateDialogActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.sdk.util.MgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: SDkManager 的逻辑，由 PresenterManager 按名称载入。会话与监听为静态，登录页面的 Presenter 共用
 */
public class SDKManagerPresenter implements ISDKManagerPresenter {

    /** 记住的账号 */
    static final String PREFS = "pelvavik_account";
    /**
     * Preference keys shared with the login fragment presenters; whether a token is present
     * decides if auto-login is offered.
     */
    static final String KEY_USERNAME = "username";
    static final String KEY_TOKEN = "token";

    /**
     * Pending login listener, set by showLogin and cleared when a result is delivered or by
     * recycle.
     */
    private static OnLoginListener sLoginListener;
    private static OnLogoutListener sLogoutListener;
    /**
     * The current login; null means logged out. logout clears it, but recycle does not.
     */
    private static LoginResult sSession;

    /** 浮标，加在所在 Activity 的内容区上 */
    private View mFloatView;

    /**
     * 当前会话的 token，未登录时为 null
     */
    public static String getToken() {
        return sSession == null ? null : sSession.token;
    }

    /**
     * 登录成功：记住账号，交给登录监听
     */
    static void onLoginSuccess(Context context, JSONObject data) throws JSONException {
        LoginResult result = new LoginResult();
        result.username = data.getString("username");
        // getString throws on a missing field, and ApiRequest then reports onFailure(null) without
        // any session or preference being written.
        result.token = data.getString("token");
        sSession = result;
        // apply writes asynchronously; the next login page reads this token to choose auto-login.
        prefs(context).edit().putString(KEY_USERNAME, result.username).putString(KEY_TOKEN, result.token).apply();
        OnLoginListener listener = sLoginListener;
        // The listener is cleared before it runs, so a second result for the same showLogin, such
        // as onLoginClosed when the page finishes, finds null and is dropped.
        sLoginListener = null;
        if (listener != null) listener.onSuccess(result);
    }

    /**
     * 未登录就离开了登录页面
     */
    static void onLoginClosed() {
        OnLoginListener listener = sLoginListener;
        sLoginListener = null;
        if (listener != null) listener.onError(Constants.PAY.PAY_CANCEL, "取消登录");
    }

    /**
     * 打开 SDK 页面，context 不是 Activity 时另开任务
     */
    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 不需要应答的请求：失败只记日志
     */
    private static ApiRequest.Callback logOnly(final String what) {
        return new ApiRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(String msg) {
                // msg is null for network or parse failures, so the log then reads, for example,
                // "logout: null".
                MgLog.msg(what + ": " + msg);
            }
        };
    }

    static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void init(Context context) {
        // The application context keeps the pending request from holding the Activity, which is
        // why the update activity is started with FLAG_ACTIVITY_NEW_TASK.
        final Context app = context.getApplicationContext();
        try {
            // 询问服务端是否有新的 SDK 或游戏包，有则下载并打开更新对话框
            ApiRequest.post("/v1.sdk/check_update", new JSONObject().put("package", app.getPackageName()), new ApiRequest.Callback() {
                @Override
                public void onSuccess(JSONObject data) throws JSONException {
                    // Without data or a url the callback returns, so nothing is downloaded or
                    // opened.
                    if (data == null || !data.has("url")) return;
                    DownloadBean bean = new DownloadBean();
                    bean.url = data.getString("url");
                    bean.name = data.getString("name");
                    DownloadControl.getImpl().updateVersion(bean);
                    // type "sdk" opens the SDK update; any other or missing type is treated as a
                    // game update.
                    app.startActivity(new Intent().setClassName(app, Constants.ACTIVITY_UPDATEGAMEACTIVITY)
                            .putExtra(UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD, "sdk".equals(data.optString("type"))
                                    ? UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD_SDK : UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD_GAME)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

                @Override
                public void onFailure(String msg) {
                    MgLog.msg("check update: " + msg);
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void showLogin(Context context, OnLoginListener onLoginListener) {
        // Replaces any pending listener without notifying it.
        sLoginListener = onLoginListener;
        start(context, new Intent().setClassName(context, Constants.ACTIVITY_SDKMAINACTIVITY));
    }

    /** 订单的 Intent 参数（金额为 Constants.KEY_INTENT_WXPAY_MONEY），PayPresenter 原样带入下单请求 */
    public static final String EXTRA_ROLE_ID = "roleId";
    public static final String EXTRA_ROLE_NAME = "roleName";
    public static final String EXTRA_ROLE_LEVEL = "roleLevel";
    public static final String EXTRA_SERVER_ID = "serverId";
    public static final String EXTRA_PRODUCT_NAME = "productName";
    public static final String EXTRA_ATTACH = "attach";

    /**
     * Pending pay listener, set by showPay and cleared by the first onPaySuccess or onPayError, or
     * by recycle.
     */
    private static OnPayResultListenter sPayListener;

    /**
     * 支付成功，交给支付监听（每次支付只通知一次）
     */
    static void onPaySuccess(int money) {
        OnPayResultListenter listener = sPayListener;
        sPayListener = null;
        if (listener != null) listener.onSuccess(money);
    }

    /**
     * 支付失败或取消，交给支付监听（每次支付只通知一次）
     */
    static void onPayError(int code, String msg) {
        OnPayResultListenter listener = sPayListener;
        // Cleared before notifying, so only the first report for a payment reaches the listener.
        sPayListener = null;
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    public void showPay(Context context, int money, String roleId, String roleName, String roleLevel, String serverId,
                        String productName, String attach, OnPayResultListenter onPayResultListenter) {
        sPayListener = onPayResultListenter;
        // Opens the payment selection activity; its presenter reads these extras, and PayPresenter
        // later forwards all of them to the server.
        start(context, new Intent().setClassName(context, Constants.ACTIVITY_LEBISELECTACTIVITY)
                .putExtra(Constants.KEY_INTENT_WXPAY_MONEY, money)
                .putExtra(EXTRA_ROLE_ID, roleId)
                .putExtra(EXTRA_ROLE_NAME, roleName)
                .putExtra(EXTRA_ROLE_LEVEL, roleLevel)
                .putExtra(EXTRA_SERVER_ID, serverId)
                .putExtra(EXTRA_PRODUCT_NAME, productName)
                .putExtra(EXTRA_ATTACH, attach));
    }

    @Override
    public void setGameRoleInfo(Context context, String serverId, String serverName, String roleId, String roleName,
                                String roleLevel, String vipLevel, String balance, String partyName, String roleCTime,
                                boolean isLevelUp) {
        try {
            // The session token is read at call time, so a report made before login carries no
            // session token.
            JSONObject role = new JSONObject().put("token", getToken()).put("server_id", serverId).put("server_name", serverName)
                    .put("role_id", roleId).put("role_name", roleName).put("role_level", roleLevel).put("vip_level", vipLevel)
                    .put("balance", balance).put("party_name", partyName).put("role_create_time", roleCTime).put("is_level_up", isLevelUp);
            // Fire-and-forget: the reply is ignored and failures are only logged.
            ApiRequest.post("/v1.role/report", role, logOnly("setGameRoleInfo"));
        } catch (JSONException ignored) {
        }
    }

    /**
     * 浮标只在登录后加在 Activity 上，其他 Context 不显示；点击打开用户中心
     */
    @Override
    public void showFloatView(Context context) {
        // Nothing is shown for a non-Activity context or before login.
        if (!(context instanceof Activity) || getToken() == null) return;
        final Activity activity = (Activity) context;
        // A float button attached to a different activity is removed first, so at most one exists.
        if (mFloatView != null && mFloatView.getContext() != activity) removeFloatView();
        if (mFloatView == null) {
            mFloatView = new ImageView(activity);
            ((ImageView) mFloatView).setImageResource(MResource.getIdByName(activity, "drawable", "pelvavik_float_button"));
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read at click time, so the URL reflects the current session.
                    activity.startActivity(new Intent().setClassName(activity, Constants.ACTIVITY_WEBACTIVITY)
                            .putExtra(Constants.WEB_EXTRA.KEY_URL_EXTRA, Constants.WEB_USER + getToken())
                            .putExtra(Constants.WEB_EXTRA.KEY_TITLE_EXTRA, "用户中心")
                            .putExtra(Constants.WEB_EXTRA.KEY_ISCANCLOSE_EXTRA, true));
                }
            });
            // 48 dp converted to pixels: at density 2.0 the button is 96 × 96 px.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mFloatView,
                    new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // This also re-shows a button hidden by hideFloatView.
        mFloatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatView() {
        // GONE keeps the view attached, so showFloatView can show it again without rebuilding it.
        if (mFloatView != null) mFloatView.setVisibility(View.GONE);
    }

    @Override
    public void removeFloatView() {
        if (mFloatView != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            // Cleared so that the next showFloatView builds a new button.
            mFloatView = null;
        }
    }

    /**
     * 结束会话、移除浮标并关闭记住账号的自动登录，然后通知登出监听
     */
    @Override
    public void logout(Context context) {
        // The token is read before the session is cleared so that the server logout can still name
        // it.
        String token = getToken();
        sSession = null;
        removeFloatView();
        // Only the token is removed: the username stays to prefill username login, and without a
        // token the login page skips auto-login.
        prefs(context).edit().remove(KEY_TOKEN).apply();
        if (token != null) {
            try {
                ApiRequest.post("/v1.user/logout", new JSONObject().put("token", token), logOnly("logout"));
            } catch (JSONException ignored) {
            }
        }
        // The logout listener is told on every call, even when no one was logged in.
        if (sLogoutListener != null) sLogoutListener.onSuccess();
    }

    @Override
    public void exit(Context context, final OnExitListener onExitListener) {
        // The dialog is not cancelable, so back and outside touches cannot dismiss it and the
        // listener hears back through one of its buttons.
        new AlertDialog.Builder(context)
                .setTitle("退出")
                .setMessage("确定退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExitListener.onSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExitListener.onError();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void setUserLogoutListener(OnLogoutListener onLogoutListener) {
        sLogoutListener = onLogoutListener;
    }

    @Override
    public void recycle() {
        // Listeners are dropped without being notified, while the session and the remembered
        // account are kept.
        removeFloatView();
        sLoginListener = null;
        sLogoutListener = null;
        sPayListener = null;
    }
}
