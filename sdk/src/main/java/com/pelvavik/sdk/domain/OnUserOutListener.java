/*
 * Game callback that YTSDKManager invokes when the SDK reports a successful logout.
 */
package com.pelvavik.sdk.domain;

/**
 * Description: 登录用户下线回调
 */
public interface OnUserOutListener {
    void waitingUserOut();
}
