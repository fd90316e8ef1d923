/*
 * Reports a login as success with its data, or as a numeric code and message.
 */
package com.talrator.sdk.listener;

public interface OnLoginCallback {
    void onLoginSuccess(LoginResultParam param);

    void onLoginFailure(int code, String msg);
}
