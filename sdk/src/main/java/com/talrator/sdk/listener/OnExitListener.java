/*
 * Reports failure and cancel separately, and ChannelSDK merges both into fail.
 */
package com.talrator.sdk.listener;

/**
 * 渠道退出回调
 */
public interface OnExitListener {
    void onSuccess();

    void onFailure();

    void onCancel();
}
