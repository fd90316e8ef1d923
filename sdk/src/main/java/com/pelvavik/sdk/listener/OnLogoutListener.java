package com.pelvavik.sdk.listener;

/**
 * Description: 用于退出当前用户 ,回调
 */
public interface OnLogoutListener {
    /**
     * Called after the current user is logged out; it carries no data.
     */
    void onSuccess();
}
