/*
 * Holds the username and token from a channel login. Both constructors keep only these two, and
 * the longer one delegates to the shorter.
 */
package com.talrator.sdk.bean;

/**
 * 渠道登录得到的用户
 */
public class UserInfo {
    public String username;
    public String token;

    public UserInfo(String username, String uid, String token, String type) {
        this.username = username;
        this.token = token;
    }

    public UserInfo(String username, String uid, String token, String type, String sessionId, String noticeUrl) {
        this(username, uid, token, type);
    }
}
