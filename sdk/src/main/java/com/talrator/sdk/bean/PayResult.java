/*
 * Built by the channel code to report a successful payment to OnPaymentListener.
 */
package com.talrator.sdk.bean;

/**
 * 渠道支付结果
 */
public class PayResult {
    public PayResult(String orderId, String productId, String amount, String uid, String extra, String msg) {
    }
}
