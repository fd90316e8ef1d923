/*
 * Forwards QuickSDK payment outcomes to the listener that the latest pay call stored, mapping
 * success, cancel and failure onto OnPaymentListener.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.talrator.sdk.bean.PayResult;

/**
 * 支付回调，转给 pay 时的 OnPaymentListener
 */
class PayNotifier implements Notifier<String> {
    final MogeSDK sdk;

    PayNotifier(MogeSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(String orderId) {
        // Only the QuickSDK order id is filled; the other five fields are empty.
        sdk.mPaymentListener.onSuccess(new PayResult(orderId, "", "", "", "", ""));
    }

    @Override
    public void onCancel() {
        sdk.mPaymentListener.onCancel();
    }

    @Override
    public void onFailed(String message) {
        sdk.mPaymentListener.onFailure(new Throwable(message));
    }
}
