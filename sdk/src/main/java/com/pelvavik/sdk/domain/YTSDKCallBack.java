/*
 * Game callback that receives login and payment results as a code, a message and optional data.
 */
package com.pelvavik.sdk.domain;

/**
 * Description: 登录、支付结果回调
 */
public interface YTSDKCallBack {
    void callback(int code, String msg, Object data);
}
