/*
 * Lists the calls a channel implementation receives. Account operations such as login, logout, pay
 * and exit report back through callback objects, because every method is void. Each activity
 * lifecycle event also carries a Context.
 */
package com.talrator.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;

/**
 * 渠道实现接口，MGSDKManager 将调用转发给它
 */
public interface MogeSDKImpl {

    /**
     * ChannelSDK implements this as an empty default.
     */
    void initApplication(Context context);

    /**
     * In ChannelSDK's default, jumpTo is passed through as the channel's showLoginUi flag.
     */
    void login(Context context, boolean jumpTo, OnLoginCallback listener);

    void logout(Context context);

    void pay(Context context, PayParam payParam, OnPayCallback listener);

    void onCreate(Context context);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onPause(Context context);

    void onDestroy(Context context);

    void onStop(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onRestart(Context context);

    void onBackPressed(Context context);

    void setUserLogoutCallback(OnLogoutCallback onLogoutCallback);

    void exit(Context context, OnExitCallback onExitCallback);

    void updateGameRoleData(Context context, RoleInfo roleInfo);
}
