package com.pelvavik.sdk.listener;

/**
 * Description: 退出游戏回调
 */
public interface OnExitListener {

    /**
     * 退出成功 有退出确定框
     */
    public void onSuccess();

    /**
     * 退出失败
     */
    public void onError();
}
