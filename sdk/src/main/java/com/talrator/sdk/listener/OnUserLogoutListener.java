/*
 * Notified with no arguments when the channel reports a user logout.
 */
package com.talrator.sdk.listener;

/**
 * 渠道用户登出回调
 */
public interface OnUserLogoutListener {
    void onSuccess();
}
