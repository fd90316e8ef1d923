/*
 * Callback reporting only whether a call succeeded, as one boolean.
 */
package com.pelvavik.sdk.listener;

/**
 * Description: 接口调用结果回调
 */
public interface OnInterfaceCalled {
    void onCall(boolean result);
}
