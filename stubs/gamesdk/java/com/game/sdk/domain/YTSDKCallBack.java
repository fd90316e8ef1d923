// Stand-in for the qlhd channel SDK's callback of sign-in and pay answers.
package com.game.sdk.domain;

public interface YTSDKCallBack {
    void callback(int code, String msg, Object data);
}
