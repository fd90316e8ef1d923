/*
 * Receives the new account's UserInfo after a channel account switch.
 */
package com.talrator.sdk.listener;

import com.talrator.sdk.bean.UserInfo;

/**
 * 渠道切换账号回调
 */
public interface OnSwitchAccountListener {
    void onSuccess(UserInfo userInfo);
}
