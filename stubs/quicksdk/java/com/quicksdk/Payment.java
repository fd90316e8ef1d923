// Stand-in for the quick channel SDK's payment: answers unpaid unless a test has said the next pay is paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    private static boolean nextPaid;

    public static Payment getInstance() {
        return instance;
    }

    /** Only tests call this: the next pay answers paid. */
    public static void setPaid() {
        nextPaid = true;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        boolean paid = nextPaid;
        nextPaid = false;
        if (paid) {
            QuickSDK.getInstance().pay.onSuccess("q" + order.cpOrderID);
        } else {
            QuickSDK.getInstance().pay.onFailed("unpaid " + order.amount + " for " + order.goodsName);
        }
    }
}
