package com.pelvavik.sdk.listener;

/**
 * Description: 支付结果回调
 */
public interface OnPayResultListenter {

    /**
     * 支付成功，但不知道是否到账
     * @param money
     */
    public void onSuccess(int money);

    /**
     * 支付返回信息
     * @param code
     * @param message
     */
    public void onError(int code, String message);
}
