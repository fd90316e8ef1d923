/*
 * Has two success forms. ChannelSDK turns the UserInfo form into the LoginBean form.
 */
package com.talrator.sdk.listener;

import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.UserInfo;

/**
 * 渠道登录回调
 */
public interface OnLoginListener {
    void onSuccess(UserInfo userInfo);

    void onSuccess(LoginBean loginBean, String msg);

    void onCancel();

    void onFailed(String msg, String trace);
}
