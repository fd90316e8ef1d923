/*
 * Carries a login's token and username to OnLoginCallback.onLoginSuccess.
 */
package com.talrator.sdk.listener;

/**
 * 登录结果
 */
public class LoginResultParam {
    public String token;
    public String username;
}
