/*
 * Receives channel payment outcomes. Adapters use either the PayResult success or the order, money
 * and message success, plus failure, cancel and raw-result calls.
 */
package com.talrator.sdk.listener;

import com.talrator.sdk.bean.PayResult;

/**
 * 渠道支付回调
 */
public interface OnPaymentListener {
    void onSuccess(PayResult payResult);

    void onSuccess(String orderId, String money, boolean isFinish, String msg);

    void onFailure(Throwable throwable);

    void onFailed(String orderId, String money, String msg);

    void onCancel();

    void onPayResult(String result);
}
