// Stand-in for the sj49u channel SDK's pay listener.
package com.sijiu7.pay;

public interface SjyxPaymentListener {
    void onPaymentSuccess(String msg);

    void onPaymentFailed(String msg);

    void onPaymentCanceled();
}
