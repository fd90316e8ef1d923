package com.pelvavik.sdk.listener;

/**
 * Description: 用户登录回调
 */
public interface OnLoginListener {
    /**
     * 登录成功
     * @param result 用户信息
     */
    public void onSuccess(LoginResult result);

    /**
     * 登录失败
     * @param code 返回码
     * @param errDesc 错误信息
     */
    public void onError(int code, String errDesc);
}
