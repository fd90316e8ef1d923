/*
 * Reports how exit ended. ChannelSDK also sends a channel cancel as fail.
 */
package com.talrator.sdk.listener;

public interface OnExitCallback {
    void success();

    void fail();
}
