/*
 * Game-facing facade: a lazily created singleton that forwards login, payment, float button and
 * logout calls to SDkManager and turns its listener results into YTSDKCallBack and
 * OnUserOutListener calls. getInstance must come first, since it stores the Activity that
 * showFloatView later uses and initialises SDkManager. recycle clears the singleton, so the next
 * getInstance builds and initialises it again.
 */
package com.pelvavik.sdk;

import android.app.Activity;

import com.pelvavik.sdk.domain.IInterface;
import com.pelvavik.sdk.domain.OnUserOutListener;
import com.pelvavik.sdk.domain.YTSDKCallBack;
import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.util.Constants;

import java.util.HashMap;

/**
 * Description: 演示程序使用的 SDK 接口，转给 SDkManager
 */
public class YTSDKManager {

    private static YTSDKManager instance;

    /**
     * Activity from the latest getInstance call; showFloatView attaches the float button to it.
     */
    private Activity mActivity;

    /**
     * 取得单例并初始化 SDK
     */
    public static YTSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new YTSDKManager();
        }
        // Every call, not only the first, replaces the stored Activity and calls init on
        // SDkManager again.
        instance.mActivity = activity;
        SDkManager.getInstance().init(activity);
        return instance;
    }

    public void setUserOutListener(final OnUserOutListener listener) {
        SDkManager.getInstance().setUserLogoutListener(new OnLogoutListener() {
            @Override
            public void onSuccess() {
                listener.waitingUserOut();
            }
        });
    }

    /**
     * 登录成功时 data 为含 token、user_name 的 HashMap
     */
    public void showLogin(Activity activity, boolean showLoginUi, final YTSDKCallBack callBack) {
        SDkManager.getInstance().showLogin(activity, new OnLoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
                // Login success reuses the pay success code: token "abc" and username "u1" arrive
                // as code Constants.PAY.PAY_SUCESS, msg "" and data {token=abc, user_name=u1}.
                HashMap<String, String> data = new HashMap<>();
                data.put("token", result.token);
                data.put("user_name", result.username);
                callBack.callback(Constants.PAY.PAY_SUCESS, "", data);
            }

            @Override
            public void onError(int code, String errDesc) {
            }
        });
    }

    public void showPay(Activity activity, String roleId, String roleName, String roleLevel, String money,
                        String serverId, String serverName, String productName, String attach,
                        String productDesc, final YTSDKCallBack callBack) {
        // money must be a plain integer string: "6" becomes 6, while "6.00" throws
        // NumberFormatException before SDkManager is reached.
        SDkManager.getInstance().showPay(activity, Integer.parseInt(money), roleId, roleName, roleLevel,
                serverId, productName, attach, new OnPayResultListenter() {
                    @Override
                    public void onSuccess(int money) {
                        callBack.callback(IInterface.PAY_SUCCESS, "", money);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Only the SDK cancel code maps to PAY_CANCEL; every other error code
                        // becomes PAY_FAIL, with data null.
                        callBack.callback(code == Constants.PAY.PAY_CANCEL ? IInterface.PAY_CANCEL : IInterface.PAY_FAIL, message, null);
                    }
                });
    }

    public void showFloatView() {
        SDkManager.getInstance().showFloatView(mActivity);
    }

    public void removeFloatView() {
        SDkManager.getInstance().removeFloatView();
    }

    /**
     * 回收后再次 getInstance 会重新初始化
     */
    public void recycle() {
        SDkManager.getInstance().recycle();
        instance = null;
    }
}
