// Stand-in for the qlhd channel SDK: a made-up user signs in; pay answers unpaid unless a test has said the
// next pay is paid; sign-out tells the user-out listener; the float view is a flag.
package com.game.sdk;

import android.content.Context;

import com.game.sdk.domain.IInterface;
import com.game.sdk.domain.OnUserOutListener;
import com.game.sdk.domain.YTSDKCallBack;

import java.util.HashMap;
import java.util.UUID;

public class YTSDKManager {
    private static YTSDKManager instance;
    private static boolean nextPaid;
    private static int count;
    private OnUserOutListener userOutListener;
    private boolean floatShown;

    public static YTSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new YTSDKManager();
        }
        return instance;
    }

    /** Only tests call this: the next pay answers paid. */
    public static void setPaid() {
        nextPaid = true;
    }

    public void showLogin(Context context, boolean showLoginUi, YTSDKCallBack callback) {
        count++;
        HashMap<String, String> user = new HashMap<>();
        user.put("user_id", "" + count);
        user.put("user_name", "ql" + count);
        user.put("token", UUID.randomUUID().toString());
        user.put("sessionId", UUID.randomUUID().toString());
        callback.callback(IInterface.LOgIN_SUCCESS, "login success", user);
    }

    public void showPay(Context context, String callbackInfo, String amount, String goodsId, String goodsName,
                        String goodsDesc, String orderId, YTSDKCallBack callback) {
        boolean paid = nextPaid;
        nextPaid = false;
        callback.callback(paid ? IInterface.PAY_SUCCESS : IInterface.PAY_FAIL, (paid ? "paid " : "unpaid ") + amount, null);
    }

    public void logout() {
        if (userOutListener != null) {
            userOutListener.waitingUserOut();
        }
    }

    public void setUserOutListener(OnUserOutListener listener) {
        userOutListener = listener;
    }

    public void showFloatView() {
        floatShown = true;
    }

    public void removeFloatView() {
        floatShown = false;
    }

    public void recycle() {
        floatShown = false;
    }
}
