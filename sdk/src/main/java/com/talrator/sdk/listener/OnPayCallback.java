/*
 * Reports a payment outcome: success with a code, error with a code and message.
 */
package com.talrator.sdk.listener;

public interface OnPayCallback {
    void paySuccess(int code);

    void payError(int code, String msg);
}
