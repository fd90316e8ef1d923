// Stand-in for the jslb channel SDK's listener of sign-in, create, sign-out and pay answers.
package com.lb.sdk.listener;

import android.app.Activity;

public interface SDKListener {
    void onLoginBack(String userid, String username, String qz_param, String type, String cpoinfo);

    void onCreate(boolean istrue, Activity mActivity);

    void onLogoutBack(String userid, String username);

    void onPayBack(String productId, String orderId, String s2, String s3, String s4, String s5, String s6, String s7, String s8);
}
