package com.pelvavik.sdk.listener;

/**
 * Description:用户登录的信息
 */
public class LoginResult {
    /** 用户名*/
    public String username;
    /** token */
    public String token;
}
